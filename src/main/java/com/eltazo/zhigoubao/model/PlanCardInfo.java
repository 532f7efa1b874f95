package com.eltazo.zhigoubao.model;

/**
 * A plan as its card shows it: who sent it and when, the action, the deadline, the buyer and its
 * status (0 can be marked finished, 1 finished, 2 unfinished, 3 over).
 */
public class PlanCardInfo {

    private int plan_id;
    private int plan_type;
    /**
     * 0 can be marked finished, 1 finished, 2 unfinished, 3 over. Any other value has no meaning
     * here.
     */
    private int status;
    private int action_id;
    private String picture;
    private String send_name;
    private String add_time;
    private String content;
    private String finish_time;
    private String nick_name;
    private String name;
    private String phone;

    public int getPlan_id() {
        return plan_id;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Lets a card change status locally, for example from 0 to 1 once marked finished, without
     * reloading the plan.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getAction_id() {
        return action_id;
    }

    public String getPicture() {
        return picture;
    }

    public String getSend_name() {
        return send_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
