/*
 * Shows and edits a buyer's basic profile: sex, name, phone, email, age, visit channel, family
 * size, purchase ability, city and profession. The mode is fixed when the fragment attaches, from
 * the host activity's static isConsumerEdit flag. In edit mode every change is written into the
 * activity's shared static ConsumerUpdateInfo and is not stored here. Otherwise a Consumer row is
 * loaded through GreenDao, using an id kept in preferences, and each change is written back at
 * once with consumerDao.update. setOnListener fills the views and registers the change handlers,
 * loadData fetches the city and profession lists for two grids, and the choice dialogs store
 * 1-based codes.
 */
package com.eltazo.zhigoubao.ui.main.server;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.map.MapKeyData;
import com.eltazo.zhigoubao.model.CityOrProfession;
import com.eltazo.zhigoubao.model.ConsumerUpdateInfo;
import com.eltazo.zhigoubao.model.Surname;
import com.eltazo.zhigoubao.ui.adapter.NewCityAdpater;
import com.eltazo.zhigoubao.ui.adapter.NewProfessionAdpater;
import com.eltazo.zhigoubao.ui.main.activity.ServerRecordActivity;
import com.eltazo.zhigoubao.ui.view.SegmentView;
import com.eltazo.zhigoubao.utils.AccountUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.fragment_basic_info)
public class BasicInfoFragment extends BaseFragment {
    /**
     * Cached single instance, created on first use by getInstance and handed back on every later
     * call.
     */
    private static BasicInfoFragment basicInfoFragment;
    @ViewInject(R.id.sex_segment)
    SegmentView mSexSegment;
    @ViewInject(R.id.profession_view)
    RecyclerView mProfessionView;
    @ViewInject(R.id.edit_city)
    EditText mEditCity;
    @ViewInject(R.id.city_view)
    RecyclerView mCityView;
    @ViewInject(R.id.et_profession)
    EditText mEditProfession;
    @ViewInject(R.id.age_spinner)
    EditText mAgeSpinner;
    @ViewInject(R.id.channel_spinner)
    EditText mChannelSpinner;
    @ViewInject(R.id.home_spinner)
    EditText mHomeSpinner;
    @ViewInject(R.id.buy_spinner)
    EditText mBuySpinner;
    @ViewInject(R.id.et_buyer_name)
    EditText mBuyerName;
    @ViewInject(R.id.et_phone_number)
    EditText mBuyerPhone;
    @ViewInject(R.id.et_email)
    EditText mBuyerEmail;
    /**
     * Age range labels for the age dialog, in order. Their position plus one is the age code that
     * showDialog stores.
     */
    private String[] age = {"18—28岁", "29—40岁", "41—48岁" ,"49—55岁" ,"56-65岁", "66岁及以上"};
    private ServerRecordActivity mainActivity;
    /**
     * The same object as ServerRecordActivity.consumerUpdateInfo, so setters called here change
     * the activity's copy directly.
     */
    private ConsumerUpdateInfo consumerUpdateInfo;
    private boolean isConsumerEdit;
    /**
     * Used only when isConsumerEdit is false. It is set by loadConsumerById and saved with
     * consumerDao after each change.
     */
    private Consumer consumer;
    private ConsumerDao consumerDao;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other Activity type, so this
        // fragment can only be attached to ServerRecordActivity.
        mainActivity = (ServerRecordActivity) activity;
        // The static fields are read once here, so a later change to the activity's flag or object
        // does not reach this fragment until it attaches again.
        consumerUpdateInfo = ServerRecordActivity.consumerUpdateInfo;
        isConsumerEdit = ServerRecordActivity.isConsumerEdit;

    }

    /**
     * Creates the fragment only on the first call; every later call returns that same instance and
     * gives it the new arguments.
     */
    public static BasicInfoFragment getInstance(Bundle args) {
        if (basicInfoFragment == null) {
            basicInfoFragment = new BasicInfoFragment();
        }
        basicInfoFragment.setArguments(args);
        return basicInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * In edit mode the fields are filled from consumerUpdateInfo, and any sex other than "m"
     * selects segment 1. Otherwise the Consumer row is loaded and an empty sex or "m" selects
     * segment 0: for example "" gives 0 and "f" gives 1. Only the name and phone are copied into
     * the views in this branch.
     */
    @Override
    protected void setOnListener(View view) {
        initSpinner();
        if (isConsumerEdit) {
            initConsumerData();
            if (consumerUpdateInfo.getSex().equals("m")) {
                mSexSegment.setSegmentSelection(0);
            } else {
                mSexSegment.setSegmentSelection(1);
            }
        }else {
            loadConsumerById();
            if (!TextUtils.isEmpty(consumer.getSex()) && !"m".equals(consumer.getSex())) {
                mSexSegment.setSegmentSelection(1);
            } else {
                mSexSegment.setSegmentSelection(0);
            }
            mBuyerName.setText(consumer.getNick_name());
            mBuyerPhone.setText(consumer.getPhone());
        }
        // The listeners are registered only after the views have been filled, so the text set
        // above is not written back as if the user had typed it.
        initSegmentViewListener();
        setNameListener();
        setPhoneListener();
        setEmailListener();

    }


    /**
     * Text fields that are empty show the "not written" string. Coded fields are turned into
     * labels through the MapKeyData maps, and a code the map lacks shows the "not selected"
     * string. For example, an age code missing from ageMap leaves the age field reading "not
     * selected".
     */
    private void initConsumerData() {
        mBuyerName.setText(TextUtils.isEmpty(consumerUpdateInfo.getNick_name()) ? getString(R.string.form_un_write_text) : consumerUpdateInfo.getNick_name());
        mBuyerPhone.setText(TextUtils.isEmpty(consumerUpdateInfo.getPhone()) ? getString(R.string.form_un_write_text) : consumerUpdateInfo.getPhone());
        mBuyerEmail.setText(TextUtils.isEmpty(consumerUpdateInfo.getEmail()) ? getString(R.string.form_un_write_text) : consumerUpdateInfo.getEmail());
        mAgeSpinner.setText(MapKeyData.ageMap().get(consumerUpdateInfo.getAge()) == null ? getString(R.string.form_un_select_text) : MapKeyData.ageMap().get(consumerUpdateInfo.getAge()));
        mChannelSpinner.setText(MapKeyData.channelMap().get(consumerUpdateInfo.getFrom()) == null ? getString(R.string.form_un_select_text) : MapKeyData.channelMap().get(consumerUpdateInfo.getFrom()));
        mHomeSpinner.setText(MapKeyData.familyMap().get(consumerUpdateInfo.getFamily()) == null ? getString(R.string.form_un_select_text) : MapKeyData.familyMap().get(consumerUpdateInfo.getFamily()));
        mBuySpinner.setText(MapKeyData.buyIndeedMap().get(consumerUpdateInfo.getPurchase_ability()) == null ? getString(R.string.form_un_select_text) : MapKeyData.buyIndeedMap().get(consumerUpdateInfo.getPurchase_ability()));

    }

    /**
     * The row id comes from the "conmuser_Id" preference, with 0 as the default when none is
     * saved. consumerDao is set here as well, and only this path sets it, so the non-edit handlers
     * rely on this method having run first.
     */
    private void loadConsumerById() {

        consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
        long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0L);
        consumer = consumerDao.loadByRowId(consumerId);
    }


    /**
     * Takes the name after every edit. Empty text is ignored, so clearing the field keeps the last
     * non-empty name rather than storing "". In non-edit mode each keystroke triggers a database
     * update.
     */
    private void setNameListener() {
        mBuyerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // In edit mode the value goes only into the shared update object; the other branch
                // saves it to the database.
                if (isConsumerEdit) {
                    if (consumerUpdateInfo != null && !TextUtils.isEmpty(editable.toString())) {
                        consumerUpdateInfo.setNick_name(editable.toString());
                        L.e(consumerUpdateInfo.getNick_name());
                    }
                }else {
                    if (consumer!=null&&!TextUtils.isEmpty(editable.toString())) {
                        consumer.setNick_name(editable.toString());
                        consumerDao.update(consumer);
                    }
                }
            }
        });
    }
    /**
     * Works the same way as the name listener but for the phone number. Empty text is skipped, and
     * outside edit mode the value is saved on every change.
     */
    private void setPhoneListener() {
        mBuyerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isConsumerEdit) {
                    if (consumerUpdateInfo != null && !TextUtils.isEmpty(editable.toString())) {
                        consumerUpdateInfo.setPhone(editable.toString());
                    }
                }else{
                    if (consumer!=null&&!TextUtils.isEmpty(editable.toString())) {
                        consumer.setPhone(editable.toString());
                        consumerDao.update(consumer);
                    }
                }
            }
        });
    }
    /**
     * Works the same way for email. When the field is cleared to empty, the stored email stays as
     * it was.
     */
    private void setEmailListener() {
        mBuyerEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isConsumerEdit) {
                    if (consumerUpdateInfo != null && !TextUtils.isEmpty(editable.toString())) {
                        consumerUpdateInfo.setEmail(editable.toString());

                    }
                }else {
                    if (consumer!=null&&!TextUtils.isEmpty(editable.toString())) {
                        consumer.setEmail(editable.toString());
                        consumerDao.update(consumer);
                    }

                }
            }
        });
    }
    /**
     * Segment position 0 sets sex to "m" and any other position sets "f". The value goes to the
     * update object in edit mode, or is saved on the Consumer row otherwise.
     */
    private void initSegmentViewListener() {
        mSexSegment.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentViewClick(View v, int position) {
                if (isConsumerEdit){
                    if (consumerUpdateInfo !=null) {
                        if (position == 0) {
                            consumerUpdateInfo.setSex("m");
                        } else {
                            consumerUpdateInfo.setSex("f");
                        }
                    }
                }else{
                    if (consumer!=null){
                        if (position == 0) {
                            consumer.setSex("m");
                        } else {
                            consumer.setSex("f");
                        }
                        consumerDao.update(consumer);
                    }
                }
            }
        });
    }


    /**
     * Builds the two server-backed grids. The city and profession requests are separate and can
     * complete in any order.
     */
    @Override
    protected void loadData() {
        initCityView();
        initProfessionView();
    }

    /**
     * Requests the city list for the current user and parses the "res" array into Surname objects
     * with Gson. If "res" is absent, or a JSONException is thrown, the grid is left empty. The
     * failure and network-error callbacks do nothing, so nothing is shown on those paths either.
     */
    private void initCityView() {
        Call<JSONObject> callJson = ApiManager.getApiService().getCityList(AccountUtils.getUserId(mActivity));
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                if (jsonObject.has("res")){
                    try {
                        JSONArray cityJson = jsonObject.getJSONArray("res");
                        Gson gson = new Gson();
                        final List<Surname> citys = gson.fromJson(cityJson.toString(), new TypeToken<List<Surname>>() {
                        }.getType());
                        // In edit mode the field shows the name of the first city whose id matches
                        // the stored city. If no id matches, the field keeps whatever text it
                        // already had.
                        if(isConsumerEdit){
                            for (Surname city :citys){
                                if (consumerUpdateInfo.getCity()==city.getId()){
                                    mEditCity.setText(city.getName());
                                    break;
                                }
                            }
                        }

                        if (!ListUtils.isEmpty(citys)) {
                            final NewCityAdpater newCityAdpater = new NewCityAdpater(mActivity, citys);
                            // Four cells per row.
                            mCityView.setLayoutManager(new GridLayoutManager(mActivity, 4));
                            mCityView.setAdapter(newCityAdpater);
                            newCityAdpater.setOnItemListener(new NewCityAdpater.onItemListener() {
                                @Override
                                public <T> void onItemClicker(T t, int cityId) {
                                    String cityName = t.toString();
                                    mEditCity.setText(cityName);
                                    if (isConsumerEdit){
                                        consumerUpdateInfo.setCity(cityId);
                                    }else{
                                        consumer.setCity(cityId);
                                        consumerDao.update(consumer);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetError() {

            }
        });
    }

    /**
     * Follows the same request, parse and grid flow as the city list, but without a user id. "res"
     * is parsed into CityOrProfession items, and each item supplies a career code and a career
     * name.
     */
    private void initProfessionView() {
        Call<JSONObject> callJson = ApiManager.getApiService().getProfessionList();
        httpManager.loadData(callJson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                L.e(jsonObject.toString());
                if (jsonObject.has("res")){
                    try {
                        JSONArray professionJson = jsonObject.getJSONArray("res");
                        Gson gson = new Gson();
                        final List<CityOrProfession> professionList = gson.fromJson(professionJson.toString(), new TypeToken<List<CityOrProfession>>() {
                        }.getType());
                        // Puts the name of the first profession whose career code equals the
                        // stored career code into the profession field.
                        if(isConsumerEdit){
                            for (CityOrProfession cityOrProfession :professionList){
                                if (consumerUpdateInfo.getCareer()==cityOrProfession.getCareer()){
                                    L.e(consumerUpdateInfo.getCareer()+" "+cityOrProfession.getCareer()+" "+cityOrProfession.getCareere_name());
                                    mEditProfession.setText(cityOrProfession.getCareere_name());
                                    break;
                                }
                            }
                        }


                        if (!ListUtils.isEmpty(professionList)) {
                            final NewProfessionAdpater newProfessionAdpater = new NewProfessionAdpater(mActivity, professionList);
                            // The click handler is attached before the adapter is set on the
                            // RecyclerView. It shows the clicked item's text and stores careerId
                            // in the same way as for cities.
                            newProfessionAdpater.setOnItemDemandMessageListener(new NewProfessionAdpater.onItemDemandMessageListener() {
                                @Override
                                public <T> void onItemClicker(T t, int careerId) {
                                    String careerName = t.toString();
                                    mEditProfession.setText(careerName);
                                    if (isConsumerEdit){
                                        consumerUpdateInfo.setCareer(careerId);
                                    }else{
                                        consumer.setCareer(careerId);
                                        consumerDao.update(consumer);
                                    }
                                }
                            });
                            mProfessionView.setLayoutManager(new GridLayoutManager(mActivity, 4));
                            mProfessionView.setAdapter(newProfessionAdpater);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onNetError() {

            }
        });
    }


    private void initSpinner() {
        // Segment 0 is 男 and segment 1 is 女. These positions match the "m" and "f" codes used in
        // setOnListener and initSegmentViewListener.
        mSexSegment.setSegmentText("男", 0);
        mSexSegment.setSegmentText("女", 1);
    }


    /**
     * xUtils binds clicks on the four read-only-style fields to this method. Each opens a list
     * dialog, and the 0-based choice which is stored as which+1. For example, choosing "29—40岁"
     * (index 1) shows that label and stores age 2. In both modes the label is set first, and only
     * the non-edit branch writes to the database.
     */
    @Event({R.id.age_spinner, R.id.channel_spinner, R.id.home_spinner, R.id.buy_spinner})
    private void showDialog(View view) {

        switch (view.getId()) {
            case R.id.age_spinner:
                new AlertDialog.Builder(mActivity).setItems(age, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mAgeSpinner.setText(age[which]);
                            consumerUpdateInfo.setAge(which+1);
                        }else{
                            mAgeSpinner.setText(age[which]);
                            consumer.setAge(which+1);
                            consumerDao.update(consumer);
                        }

                    }
                }).create().show();
                break;
            case R.id.channel_spinner:
                // Channel codes run from 1 to 3 in this order. Reordering the array changes what
                // the stored codes mean.
                final String[] channels = {"自己上门", "朋友介绍", "广告影响"};
                new AlertDialog.Builder(mActivity).setItems(channels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mChannelSpinner.setText(channels[which]);
                            consumerUpdateInfo.setFrom(which+1);
                        }else{
                            mChannelSpinner.setText(channels[which]);
                            consumer.setFrom(which+1);
                            consumerDao.update(consumer);
                        }

                    }
                }).create().show();
                break;
            case R.id.home_spinner:
                // Family codes run from 1 to 6: "单身" is 1 and "五口以上" is 6.
                final String[] homes = {"单身", "二人世界", "三口之家", "四口之家", "五口", "五口以上"};
                new AlertDialog.Builder(mActivity).setItems(homes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mHomeSpinner.setText(homes[which]);
                            consumerUpdateInfo.setFamily(which+1);
                        }else{
                            mHomeSpinner.setText(homes[which]);
                            consumer.setFamily(which+1);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            case R.id.buy_spinner:
                // Purchase-ability codes run from 1 to 3: "很好" is 1 and "很差" is 3.
                final String[] buyers = {"很好", "一般", "很差"};
                new AlertDialog.Builder(mActivity).setItems(buyers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isConsumerEdit){
                            mBuySpinner.setText(buyers[which]);
                            consumerUpdateInfo.setPurchase_ability(which+1);
                        }else{
                            mBuySpinner.setText(buyers[which]);
                            consumer.setPurchase_ability(which+1);
                            consumerDao.update(consumer);
                        }
                    }
                }).create().show();
                break;
            default:
                break;
        }
    }
}
