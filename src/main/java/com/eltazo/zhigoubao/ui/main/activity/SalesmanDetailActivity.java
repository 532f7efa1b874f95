/*
 * Shows one salesman's sales goal against total sales as a two-bar chart with detail counters, and
 * lets the user change the goal. The id taken from the launching intent in setOnListener is the
 * one both requests use. initData loads the bar labels and requests salesmanDetail; the "res"
 * object is parsed into the shared paperSale field and rendered by loadPaperView and
 * loadSalePaper. Tapping the modify label toggles edit mode through modifyTextStatus, and confirm
 * sends the amount to modifySalesmanMoney. On success, refreshData redraws the chart with the
 * returned goal and the total cached in paperSale.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.PaperSale;
import com.eltazo.zhigoubao.model.Salepaper;
import com.eltazo.zhigoubao.utils.CircleTransform;
import com.eltazo.zhigoubao.utils.DialogUtils;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.MoneyUtils;
import com.eltazo.zhigoubao.utils.T;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.activity_salesman_detail)
public class SalesmanDetailActivity extends BaseActivity {
    @ViewInject(R.id.barchart)
    private BarChart mBarChart;

    @ViewInject(R.id.tl_modify_money)
    TextInputLayout mEditMoney;
    @ViewInject(R.id.tv_modify_money)
    TextView mModifyText;
    @ViewInject(R.id.tv_goal)
    TextView mGoalText;
    @ViewInject(R.id.tv_salesman_number)
    TextView mSalesmanGoal;
    @ViewInject(R.id.tv_modify_confirm)
    TextView mConfirmMoney;
    @ViewInject(R.id.tv_sale_number_goal)
    TextView mGoalSaleNumber;
    @ViewInject(R.id.tv_sale_number_all)
    TextView mAllSaleNumber;
    @ViewInject(R.id.tv_come_number)
    TextView mComeNumber;
    @ViewInject(R.id.tv_add_owner)
    TextView mAddOwner;
    @ViewInject(R.id.tv_add_sale)
    TextView mAddSale;
    @ViewInject(R.id.tv_sale_progress)
    TextView mSaleProgress;
    @ViewInject(R.id.salesman_avatar)
    ImageView mSalesmanAvatar;
    @ViewInject(R.id.tv_salesman_name)
    TextView mSalesmanName;
    @ViewInject(R.id.tv_salesman_profession)
    TextView mSalesmanProfession;

    private String[] titleArray;
    /**
     * Stays 0 when the intent carries no "salesman_Id" extra, and 0 is then sent to both requests.
     */
    private int salesmanId = 0;
    /**
     * Last parsed detail; refreshData reads the total sale from it and skips drawing bars while it
     * is null.
     */
    private PaperSale paperSale;
    /**
     * Loading dialog for the modify request; every callback of that request dismisses it.
     */
    private Dialog dialog;

    @Override
    protected void setOnListener() {
        // The extra key is case-sensitive, so "salesman_Id" must match the sender's key exactly.
        salesmanId = getIntent().getIntExtra("salesman_Id", 0);
    }

    @Override
    protected void initData() {
        // Index 0 labels the goal bar and index 1 the total-sales bar, in both loadPaperView and
        // refreshData.
        titleArray = mResources.getStringArray(R.array.type_text);
        loadPaperData();
    }

    /**
     * Fills the screen only when the response has a "res" object. A JSONException, onFailure or
     * onNetError leaves every view at its layout default with no message.
     */
    private void loadPaperData() {
        Call<JSONObject> calljson = ApiManager.getApiService().salesmanDetail(salesmanId);
        httpManager.loadData(calljson, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject jsonObject) {
                if (jsonObject.has("res")) {
                    try {
                        JSONObject json = jsonObject.getJSONObject("res");
                        Gson gson = new Gson();
                        // The TypeToken names a non-generic class, so this parses the same as
                        // passing PaperSale.class.
                        paperSale = gson.fromJson(json.toString(), new TypeToken<PaperSale>() {
                        }.getType());
                        if (paperSale != null) {
                            loadPaperView(paperSale);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not "res" was present.
                L.e(jsonObject.toString());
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
     * xUtils routes clicks on both views here, and the view id picks the branch.
     */
    @Event({R.id.tv_modify_money, R.id.tv_modify_confirm})
    private void modifyMoney(final View view) {
        switch (view.getId()) {
            case R.id.tv_modify_money:
                modifyTextStatus();
                break;
            case R.id.tv_modify_confirm:
                // Hides the keyboard before validating, so it closes even when the empty-input
                // Snackbar returns early.
                hideKeyboard(mEditMoney);
                String number = mEditMoney.getEditText().getText().toString();
                if (TextUtils.isEmpty(number)) {
                    Snackbar.make(view, "还没有输入金额哦~", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                dialog = DialogUtils.loadingDialog(mActivity, "努力修改中");
                dialog.show();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                sDateFormat.format(new Date());
                // new Integer parses a decimal int. Text such as "12.5", or a value above
                // 2147483647, throws NumberFormatException here, after the dialog is already
                // showing.
                Call<JSONObject> jsonObjectCall = ApiManager.getApiService().modifySalesmanMoney(salesmanId, new Integer(number));
                httpManager.loadData(jsonObjectCall, new OnResultListener<JSONObject>() {
                    @Override
                    public boolean onSuccess(JSONObject jsonObject) {
                        dialog.dismiss();
                        try {
                            // Only errno 0 counts as a change; any other errno is reported as the
                            // goal already being that amount. A missing key throws JSONException,
                            // which skips modifyTextStatus.
                            if (jsonObject.getInt("errno") == 0) {
                                // The int in "res" is widened to float because BarModel and
                                // refreshData take float values.
                                float modifyMoney = jsonObject.getInt("res");
                                Snackbar.make(view, "修改完成", Snackbar.LENGTH_SHORT).show();
                                refreshData(modifyMoney);
                            } else {
                                Snackbar.make(view, "已经是当前目标金额了", Snackbar.LENGTH_SHORT).show();
                            }
                            // Returns to display mode after either outcome, which also clears the
                            // typed amount.
                            modifyTextStatus();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        return false;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        dialog.dismiss();
                        T.showShort(mActivity, message);
                    }

                    @Override
                    public void onNetError() {
                        dialog.dismiss();
                        DialogUtils.createNoNetWorkDialog(mActivity, null).show();
                    }
                });
                break;
            default:
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, with an empty intent, whether or not the goal was changed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Clears the chart and re-adds both bars: the goal bar uses modifyMoney and the total bar
     * comes from the cached paperSale. mAllSaleNumber is left as it was.
     */
    private void refreshData(float modifyMoney) {

        if (mBarChart != null) {
            mBarChart.clearChart();
            mBarChart.startAnimation();
        }

        // The placeholder stays only when paperSale is null; otherwise it is overwritten below.
        mGoalSaleNumber.setText(getString(R.string.modify_money_init_text));
        if (paperSale != null) {
            mBarChart.addBar(new BarModel(titleArray[0], modifyMoney, Color.parseColor("#FFFF9535")));
            mBarChart.addBar(new BarModel(titleArray[1], paperSale.getTotal_sale(), Color.parseColor("#FF2F9CC7")));
            mBarChart.startAnimation();
            mGoalSaleNumber.setText(MoneyUtils.numberToMoney(modifyMoney));
            mSalesmanGoal.setText(MoneyUtils.numberToMoney(modifyMoney));
        }
    }

    /**
     * The mode comes from the current label. While it reads title_modify_text the screen is in
     * display mode and switches to edit; any other label switches back.
     */
    private void modifyTextStatus() {
        if (mModifyText.getText().equals(getString(R.string.title_modify_text))) {
            mModifyText.setText(getString(R.string.title_cancel_text));
            mSalesmanGoal.setVisibility(View.INVISIBLE);
            mGoalText.setVisibility(View.INVISIBLE);
            mEditMoney.setVisibility(View.VISIBLE);
            showKeyboard(mEditMoney);
            mConfirmMoney.setVisibility(View.VISIBLE);
        } else {
            mModifyText.setText(getString(R.string.title_modify_text));
            mSalesmanGoal.setVisibility(View.VISIBLE);
            mGoalText.setVisibility(View.VISIBLE);
            mEditMoney.setVisibility(View.INVISIBLE);
            // Clears the input so the next edit starts empty.
            mEditMoney.getEditText().getText().clear();
            mConfirmMoney.setVisibility(View.INVISIBLE);
            hideKeyboard(mEditMoney);
        }
    }

    private void showKeyboard(final TextInputLayout editText) {
        // 显示软键盘
        editText.requestFocus();
        // The show request runs 300 ms later on the Timer's own thread, after requestFocus. The
        // cancel() inside run ends that thread after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMM = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                inputMM.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                // Also toggles the input method with SHOW_FORCED, on top of the showSoftInput
                // request.
                inputMM.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                timer.cancel();
            }

        }, 300);
    }

    private void hideKeyboard(TextInputLayout editText) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flags 0 adds no HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS limit, so a keyboard shown with
        // SHOW_FORCED is hidden too.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Adds the bars without clearing the chart; refreshData is the path that clears before
     * redrawing.
     */
    private void loadPaperView(PaperSale paperSale) {
        mGoalSaleNumber.setText(MoneyUtils.numberToMoney(paperSale.getSale_goal()));
        mAllSaleNumber.setText(MoneyUtils.numberToMoney(paperSale.getTotal_sale()));
        mSalesmanGoal.setText(MoneyUtils.numberToMoney(paperSale.getSale_goal()));

        // Labels and colours match refreshData, so a redraw looks the same apart from the goal
        // value.
        mBarChart.addBar(new BarModel(titleArray[0], paperSale.getSale_goal(), Color.parseColor("#FFFF9535")));
        mBarChart.addBar(new BarModel(titleArray[1], paperSale.getTotal_sale(), Color.parseColor("#FF2F9CC7")));
        mBarChart.startAnimation();

        // When detail_sale is absent, the counters, conversion, avatar, name and position keep
        // their layout defaults.
        if (paperSale.getDetail_sale() != null) {
            loadSalePaper(paperSale.getDetail_sale());
        }
    }

    private void loadSalePaper(Salepaper salepaper) {
        mComeNumber.setText(compareToStringText(salepaper.getReceive_consumer()));
        mAddOwner.setText(compareToStringText(salepaper.getNew_consumer()));
        mAddSale.setText(compareToStringText(salepaper.getNew_trade()));
        // For a conversion of 35 the text is "35%", and both spans cover the whole string: 1.2x
        // size in the selected colour.
        SpannableString progressText = new SpannableString(String.valueOf(salepaper.getConversion()) + "%");
        progressText.setSpan(new RelativeSizeSpan(1.2f), 0, progressText.length(), 0);
        progressText.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.navigation_bar_selected_color)), 0, progressText.length(), 0);
        mSaleProgress.setText(progressText);

        // Picasso loads the picture asynchronously and crops it to a circle before setting it on
        // the avatar.
        Picasso.with(mActivity)
                .load(salepaper.getPicture())
                .transform(new CircleTransform())
                .into(mSalesmanAvatar);

        mSalesmanName.setText(salepaper.getUsername());
        mSalesmanProfession.setText(salepaper.getPosition());
    }

    /**
     * Builds e.g. "7  个" (length 4). Spans over 0..3 make "7" and the two spaces 1.2x in the
     * selected colour, and span 3..4 makes the last character 0.8x in the unselected colour.
     */
    private SpannableString compareToStringText(int number) {
        SpannableString s = new SpannableString(number + "  个");
        //  大小
        s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length() - 1, 0);
        //颜色
        s.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.navigation_bar_selected_color)), 0, s.length() - 1, 0);
        s.setSpan(new RelativeSizeSpan(0.8f), s.length() - 1, s.length(), 0);
        //颜色
        s.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.navigation_bar_unselected_color)), s.length() - 1, s.length(), 0);
        return s;
    }
}
