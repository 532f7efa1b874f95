/*
 * Runs an order screen whose quantity lives only as text in an EditText. initData puts 1 there,
 * and the add and delete buttons call modifyGoodsNumber to parse, step and rewrite it. A filter on
 * the field logs each edit. setOnListener also sets the title bar text and makes the back view
 * finish the screen. It makes the right-hand text open ModifyCouponOrderActivity and finish this
 * one.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.T;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 优惠订单信息
 */
@ContentView(R.layout.activity_coupon_order)
public class CouponOrderActivity extends BaseActivity {
    /**
     * Starting quantity; initData writes it into mNumberText as text, so the field shows 1 on
     * open.
     */
    public static final int INIT_GOODS_NUMBER = 1;

    /*增加商品数量按钮*/
    @ViewInject(R.id.ib_add_number)
    ImageButton mAddNumberBtn;
    /*减少商品数量按钮*/
    @ViewInject(R.id.ib_delete_number)
    ImageButton mDeleteNumberBtn;
    /**
     * Quantity field; no int field mirrors it, so modifyGoodsNumber re-parses this text on every
     * tap and writes the result back here.
     */
    @ViewInject(R.id.et_coupon_number)
    EditText mNumberText;

    private boolean isClearNumber = false;

    @Override
    protected void setOnListener() {
        findViewById(R.id.custom_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.custom_tv_title);
        titleText.setText(getString(R.string.order_title_text));

        TextView rightText = (TextView) findViewById(R.id.tv_right_text);
        rightText.setText(getString(R.string.commit_right_title_text));
        rightText.setVisibility(View.VISIBLE);

        // Finishing right after startActivity drops this screen from the back stack, so back from
        // the next screen does not return here.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ModifyCouponOrderActivity.class));
                finish();
            }
        });

        // Add passes false and delete passes true, matching the flag's meaning in
        // modifyGoodsNumber.
        mAddNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGoodsNumber(false);
            }
        });

        mDeleteNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGoodsNumber(true);
            }
        });

        mNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setFilters replaces the field's whole filter list with this one filter.
        mNumberText.setFilters(new InputFilter[]{
                new InputFilter() {
                    // Logs all six arguments on every edit, then accepts it. Returning null keeps
                    // the typed text, and returning src when the old content is exactly "0" puts
                    // the same characters in.
                    @Override
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        L.e(src.toString() + "src 新输入的字符串 ");
                        L.e(start + " start新输入的字符串起始下标，一般为0  ");
                        L.e(end + " end新输入的字符串终点下标，一般为source长度-1    ");
                        L.e(dst.toString() + "dest    输入之前文本框内容    ");
                        L.e(dstart + "dstart    原内容起始坐标，一般为0    ");
                        L.e(dend + "dend    原内容终点坐标，一般为dest长度-1");
                        if ("0".equals(dst.toString())) {
                            return src.toString();
                        } else {
                            return null;
                        }
                    }
                }
        });
    }

    /**
     * setText runs the field's filters too, so this starting text is logged and let through like
     * any edit.
     */
    @Override
    protected void initData() {
        mNumberText.setText(String.valueOf(INIT_GOODS_NUMBER));
    }

    /**
     * 修改购买商品的数量
     *
     * @param isDeleteNumber true 减少数量，false 增加数量
     */
    private void modifyGoodsNumber(boolean isDeleteNumber) {
        // Parses whatever the field currently holds; an emptied field counts as 0.
        String number = mNumberText.getText().toString();
        // Example: from an empty field, add gives 0 + 1 = 1, while delete shows the toast and
        // leaves the field empty.
        int currentNum = TextUtils.isEmpty(number) ? 0 : new Integer(number);
        if (isDeleteNumber) {
            // 1 is the floor: at 1 or below a tap on delete only shows a toast and leaves the value
            // as it is, so 1 -> 1 while 3 -> 2.
            if (currentNum <= 1) {
                T.showShort(this, "哎哟哟， 数量不能再减了哟");
            } else {
                mNumberText.setText(String.valueOf(currentNum -1));
            }
        } else {
            // No upper bound is checked, so each add tap raises the value by one, e.g. 9 -> 10.
            mNumberText.setText(String.valueOf(currentNum+1));
        }

    }
}
