/*
 * Lets the user edit one free-text record and either hands it back to the calling screen or saves
 * it to a locally stored consumer row. The boolean extra "consumer_edit" picks the mode once in
 * setOnListener, which also wires every view, because initData is empty. In edit mode the text is
 * returned through setResult, and in the other mode it is written to the database with GreenDao.
 * The back button finishes without saving in both modes.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.dao.GreenDaoUtils;
import com.eltazo.zhigoubao.dao.db.Consumer;
import com.eltazo.zhigoubao.dao.db.ConsumerDao;
import com.eltazo.zhigoubao.utils.PreferenceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_text_record)
public class BuyerInfoItemActivity extends BaseActivity {
    @ViewInject(R.id.et_text_record)
    EditText mEditRecord;
    /**
     * Set only when "consumer_edit" is false, and only the save path of the right-text click
     * handler reads it.
     */
    private ConsumerDao consumerDao;
    private Consumer consumer;

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnListener() {
        Intent intent = getIntent();
        // Declared final because the anonymous click listener below captures it to choose between
        // returning the text and saving it.
        final boolean isConsumerEdit = intent.getBooleanExtra("consumer_edit", false);
        TextView rightText = (TextView) findViewById(R.id.tv_right_text);
        rightText.setVisibility(View.VISIBLE);
        if (isConsumerEdit) {
            String extras = intent.getStringExtra("extra_record");
            if (TextUtils.isEmpty(extras)) {
                // An absent or empty "extra_record" prefills a default string resource instead of
                // leaving the box blank.
                mEditRecord.setText(getString(R.string.text_record1));
            } else {
                mEditRecord.setText(extras);
            }
        } else {
            consumerDao = GreenDaoUtils.getInstance().getmDaoSession().getConsumerDao();
            // The key is spelled "conmuser_Id" as stored. If nothing was stored, id 0 is looked
            // up.
            long consumerId = PreferenceUtil.getInstance(mActivity).getLong("conmuser_Id", 0);
            consumer = consumerDao.loadByRowId(consumerId);
            // In this mode the prefill comes from a different extra, "record_type", and an empty
            // value leaves the field untouched.
            String textRecord = intent.getStringExtra("record_type");
            if (!TextUtils.isEmpty(textRecord)) {
                mEditRecord.setText(textRecord);
            }
        }
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means whitespace-only input is returned or saved as an empty string.
                String textRecord = mEditRecord.getText().toString().trim();
                if (isConsumerEdit) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("extra_record", textRecord);
                    // The result code is 100, not RESULT_OK, so the caller has to test for 100 to
                    // pick up "extra_record".
                    setResult(100, intent1);
                    finish();
                } else {
                    // Overwrites the loaded row's extra_record and writes the whole entity back.
                    consumer.setExtra_record(textRecord);
                    consumerDao.update(consumer);
                    finish();
                }
            }
        });
        findViewById(R.id.custom_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.custom_tv_title);
        titleText.setText("文字记录");
    }
}
