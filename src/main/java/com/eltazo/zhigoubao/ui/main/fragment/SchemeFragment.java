/*
 * Shows a list of schemes fetched from the server and opens a detail screen for the tapped one.
 * loadData requests the list through ApiManager and httpManager. On success the "res" array of the
 * JSON reply is parsed by Gson into Scheme objects, and only a non-empty list installs a vertical
 * layout manager and a new adapter on the RecyclerView. setOnListener only puts the app name in
 * the title bar.
 */
package com.eltazo.zhigoubao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltazo.zhigoubao.BaseFragment;
import com.eltazo.zhigoubao.R;
import com.eltazo.zhigoubao.http.ApiManager;
import com.eltazo.zhigoubao.http.result.OnResultListener;
import com.eltazo.zhigoubao.model.Scheme;
import com.eltazo.zhigoubao.ui.adapter.SchemeListAdapter;
import com.eltazo.zhigoubao.ui.main.activity.SchemeDetailsActivity;
import com.eltazo.zhigoubao.utils.L;
import com.eltazo.zhigoubao.utils.ListUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;

@ContentView(R.layout.fragment_scheme)
public class SchemeFragment extends BaseFragment {

    private final static String TAG= "SchemeFragment";

    @ViewInject(R.id.scheme_listview)
    RecyclerView mSchemeListView;

    /**
     * Single shared instance returned by getInstance.
     */
    private static SchemeFragment schemeFragment = null;

    private SchemeListAdapter schemeListAdapter;

    /**
     * Every call returns the same object and replaces its arguments with the given bundle.
     */
    public static SchemeFragment getInstance(@NonNull Bundle bundle) {
        if (schemeFragment == null) {
            schemeFragment = new SchemeFragment();
        }
        schemeFragment.setArguments(bundle);
        return schemeFragment;
    }

    @Override
    protected void setOnListener(View contentView) {
        // Looked up inside the given content view, so that layout must contain custom_tv_title.
        TextView title = (TextView) contentView.findViewById(R.id.custom_tv_title);
        title.setText(getString(R.string.app_name));
    }

    @Override
    protected void loadData() {
        loadSchemeData();
    }


    private void loadSchemeData(){
        Call<JSONObject> schemeCall = ApiManager.getApiService().getSchemeList();
        httpManager.loadData(schemeCall, new OnResultListener<JSONObject>() {
            @Override
            public boolean onSuccess(JSONObject response) {
                Gson gson;
                JSONArray jsonArray;
                L.e(response.toString());

                // A reply without "res", an unparsable array or an empty list leaves the
                // RecyclerView as it was; a JSONException is only printed.
                if (response.has("res")){
                    try {
                        jsonArray = response.getJSONArray("res");
                        gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type List<Scheme> at
                        // runtime so Gson can build Scheme elements.
                        List<Scheme> schemeList = gson.fromJson(jsonArray.toString(),new TypeToken<List<Scheme>>(){}.getType());
                        if(!ListUtils.isEmpty(schemeList)){
                            mSchemeListView.setLayoutManager(new LinearLayoutManager(mActivity));
                            SchemeListAdapter schemeListAdapter = new SchemeListAdapter(mActivity, schemeList);
                            mSchemeListView.setAdapter(schemeListAdapter);
                            // The adapter passes the tapped item generically, and it is cast back
                            // to Scheme here.
                            schemeListAdapter.setOnItemListener(new SchemeListAdapter.onItemListener() {
                                @Override
                                public <T> void onItemClicker( T item) {
                                    Scheme scheme = (Scheme) item;
                                    // The detail screen receives only the scheme id, under the key
                                    // "scheme_id".
                                    startActivity(new Intent(mActivity, SchemeDetailsActivity.class)
                                            .putExtra("scheme_id",scheme.getScheme_id()));

                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Returns false on every path through this method.
                return false;
            }

            // Server errors and network errors are ignored, so the list is simply not filled.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onNetError() {

            }
        });

    }

}
