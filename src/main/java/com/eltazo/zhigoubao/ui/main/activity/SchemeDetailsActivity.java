/*
 * Requests the product list of the scheme id passed in. A reply holding "res" is parsed with Gson
 * and shown through SchemeDetailAdapter. Until that happens the RecyclerView has no adapter, and
 * failures and network errors leave it that way.
 */
package com.eltazo.zhigoubao.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltazo.zhigoubao.BaseActivity;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.Product;
import com.eltazo.zhigoubao.ui.adapter.SchemeDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.List;

import retrofit2.Call;

/**
 * The products of one scheme ("scheme_id"), with their prices and pictures.
 */
@ContentView(R.layout.activity_scheme_details)
public class SchemeDetailsActivity extends BaseActivity {

    @ViewInject(R.id.custom_tv_title)
    TextView mTitleText;
    @ViewInject(R.id.scheme_detail_list)
    RecyclerView mProductList;

    @Override
    protected void setOnListener() {
        mTitleText.setText("方案详情");
    }

    @Override
    protected void initData() {
        // A missing "scheme_id" extra sends 0 as the id.
        Call<JSONObject> call = ApiManager.getApiService().getSchemeDetailList(getIntent().getIntExtra("scheme_id", 0));
        httpManager.loadData(call, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                // Without "res" the reply is ignored and the list stays empty.
                if (response.has("res")) {
                    try {
                        // The anonymous TypeToken keeps List<Product> as the element type at
                        // runtime, which erasure would drop; the array is turned back into text
                        // because this fromJson overload parses a String.
                        List<Product> products = new Gson().fromJson(response.getJSONArray("res").toString(),
                                new TypeToken<List<Product>>() {
                                }.getType());
                        // Layout manager and adapter are set together once the data exists; a
                        // RecyclerView draws nothing without both.
                        mProductList.setLayoutManager(new LinearLayoutManager(mActivity));
                        mProductList.setAdapter(new SchemeDetailAdapter(mActivity, products));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            // Both error callbacks do nothing, so the screen stays blank with no message.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNetError() {
            }
        });
    }

    @Event(R.id.custom_tv_back)
    private void back(View view) {
        finish();
    }
}
