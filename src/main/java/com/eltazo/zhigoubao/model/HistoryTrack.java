package com.eltazo.zhigoubao.model;

import java.util.List;

/**
 * A buyer and the timeline of what they browsed on one visit.
 */
public class HistoryTrack {

    private String nick_name;
    private String name;
    private String phone;
    /**
     * Null if the response has no timeline. Entries stay in the order sent.
     */
    private List<HistoryTrackTime> timeline;

    public String getNick_name() {
        return nick_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<HistoryTrackTime> getTimeline() {
        return timeline;
    }
}
