/*
 * Shows a two-column grid of poster thumbnails for one category and opens the poster editor for a
 * chosen item. onCreate reads the category ID from the launching intent and starts an asynchronous
 * list request. On success, the request's callback builds the adapter over the returned list.
 * openPosterActivity takes both IDs as strings, converts them to ints and starts the editor for a
 * result.
 */
package com.jallero.fitnessposter.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.jallero.fitnessposter.R;
import com.jallero.fitnessposter.model.PosterThumb;
import com.jallero.fitnessposter.model.PosterThumbList;
import com.jallero.fitnessposter.postermaker.adapter.PosterCatListAdapter;
import com.jallero.fitnessposter.postermaker.callApi.ApiClient;
import com.jallero.fitnessposter.postermaker.callApi.ApiInterface;
import com.jallero.fitnessposter.postermaker.create.DatabaseHandler;
import com.jallero.fitnessposter.postermaker.create.TemplateInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterCateListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    PosterCatListAdapter recycler_adapter;
    ArrayList<PosterThumbList> posterThumbLists = new ArrayList<>();
    int cat_id;
    private ArrayList<TemplateInfo> templateList = new ArrayList<TemplateInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_poster_cate_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A missing extra yields 0, and that 0 is still sent as the category in the request below.
        cat_id = getIntent().getIntExtra("cat_id", 0);
        Log.e("cat_id", "===" + cat_id);

        templateList = DatabaseHandler.getDbHandler(PosterCateListActivity.this).getTemplateListDes("USER");

        // The request is only enqueued here. Retrofit posts its callback to the main thread after
        // onCreate returns, so recyclerView on the next line is assigned before onResponse reads
        // it.
        getPosterList();
        recyclerView = findViewById(R.id.se_recycler);

    }

    /**
     * Both IDs go through Integer.parseInt, so a non-numeric ID throws NumberFormatException
     * before the editor starts. The fixed extras mark the launch as a saved template rather than a
     * user frame. The result comes back under request code 1124.
     */
    public void openPosterActivity(String temp_id, String cat_id) {
        Intent intent = new Intent(PosterCateListActivity.this, PosterActivity.class);
        intent.putExtra("pos_id", Integer.parseInt(temp_id));
        intent.putExtra("cat_id", Integer.parseInt(cat_id));
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "MY_TEMP");
        startActivityForResult(intent, 1124);
    }

    public void getPosterList() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The key string, the fixed value 1 and the current cat_id are passed as the request
        // parameters.
        Call<PosterThumb> call = apiService.getPosterThumbList("YOUR_SERVER_KEY", 1, cat_id);
        call.enqueue(new Callback<PosterThumb>() {
            @Override
            public void onResponse(Call<PosterThumb> call, Response<PosterThumb> response) {
                // An error status gives a null body, so getData throws. The catch logs it and says
                // so, and the grid stays without an adapter.
                try {
                    posterThumbLists = response.body().getData();
                    Log.e("pos cat ArrayList", "==" + posterThumbLists.size());

                    // The layout manager and adapter are set only on success, so a failed request
                    // leaves the grid without either.
                    recyclerView.setLayoutManager(new GridLayoutManager(PosterCateListActivity.this, 2));
                    recycler_adapter = new PosterCatListAdapter(PosterCateListActivity.this, posterThumbLists);
                    recyclerView.setAdapter(recycler_adapter);


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PosterCateListActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<PosterThumb> call, Throwable t) {
                // A network failure writes only a log line, with no toast, and the grid stays
                // empty.
                Log.e("onFailure loadAdStatus", "=====" + t.getMessage());
            }
        });
    }


}
