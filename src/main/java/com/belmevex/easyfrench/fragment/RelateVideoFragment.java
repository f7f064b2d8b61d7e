/*
 * Shows a paged list of related videos in a RecyclerView and fetches them with GetListVideoHelper
 * on the thread-pool executor. NewsInstance stores a URL template and three numbers as arguments.
 * onViewCreated binds the views and reads those arguments, then setupData picks the matching
 * template, formats the first page with skip 0 and starts the request. listVideoCallback either
 * builds the adapter and wires load-more, or shows an error or no-network placeholder. Each
 * load-more formats the same template with skipItem raised by 10 and appends the returned items to
 * the adapter.
 */
package com.belmevex.easyfrench.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.adapter.videos.RelateVideoAdapter;
import com.belmevex.easyfrench.listener.ListVideoCallback;
import com.belmevex.easyfrench.listener.LoadMoreListener;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.belmevex.easyfrench.util.app.NetworkHelper;
import com.belmevex.easyfrench.util.videos.GetListVideoHelper;

import java.util.List;

public class RelateVideoFragment extends BaseFragment {

    /**
     * ButterKnife.bind in onViewCreated fills these fields. The binding's unbind clears the four
     * views again but leaves the drawables and strings set.
     */
    @BindView(R.id.rv_relate)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    RelativeLayout place_holder;
    @BindView(R.id.place_holder_iv)
    ImageView imv_place_holder;
    @BindView(R.id.place_holder_tv)
    TextView tv_place_holder;

    @BindDrawable(R.drawable.bg_no_connection)
    Drawable bg_no_connection;
    @BindDrawable(R.drawable.bg_error)
    Drawable bg_error;
    @BindDrawable(R.drawable.antenna)
    Drawable antenna;
    @BindString(R.string.text_no_network)
    String no_network;
    @BindString(R.string.text_error)
    String error;
    @BindString(R.string.loading)
    String loading;

    /**
     * Offset of the next page. setupData resets it to 0, and each load-more adds 10 before
     * formatting, so requests ask for skip 0, 10, 20 and so on, with a page size of 10.
     */
    private int skipItem = 0;
    /**
     * Holds a format template, not a final URL. It is matched by its part from "/api/" on (isTemplate), so any
     * other value, including the empty default, falls through to the listnew request.
     */
    private String url = "";
    /**
     * Only the listSongInAlbum template uses this, as its first format value.
     */
    private int param = 0;
    /**
     * Only the Singers/topvideo template uses this, as its third format value.
     */
    private int id_singer = 0;
    /**
     * Only the topViewVideo template uses this, as its type value.
     */
    private int type_hot = 0;

    private LinearLayoutManager layoutManager;
    private RelateVideoAdapter relateVideoAdapter;
    private GetListVideoHelper getListVideoHelper;

    public RelateVideoFragment() {
    }

    /**
     * The keys written here must match the ones getDataBundle reads. The values reach the fragment
     * only through setArguments.
     */
    public static RelateVideoFragment NewsInstance(String url, int param, int id_singer, int type_hot) {
        Bundle args = new Bundle();
        args.putString("URL_LIST_PLAY", url);
        args.putInt("PARAM_LIST", param);
        args.putInt("ID_SINGER_OF_LIST", id_singer);
        args.putInt("TYPE_HOT", type_hot);
        RelateVideoFragment fragment = new RelateVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relate_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because setupData and the callbacks use recyclerView and the
        // placeholder views. getDataBundle must run before setupData, which chooses the request
        // from url.
        ButterKnife.bind(this, view);
        getDataBundle();

        setupData();

        setupTheme();
    }

    @Override
    void setupTheme() {
        super.setupTheme();
        // This runs after super.setupTheme, so this color is the last one set on the placeholder
        // text.
        tv_place_holder.setTextColor(getContext().getResources().getColor(R.color.colorTextDark));
    }

    /**
     * Only the first request in setupData receives this callback; it shows the antenna image with
     * the loading text and hides the list. Load-more requests pass an empty callback instead, so
     * the list stays visible.
     */
    private final LoadVideoCallBack loadVideoCallBack = () -> {
        place_holder.setVisibility(View.VISIBLE);
        imv_place_holder.setImageDrawable(antenna);
        tv_place_holder.setText(loading);
        recyclerView.setVisibility(View.GONE);
    };

    private final ListVideoCallback listVideoCallback = new ListVideoCallback() {
        @Override
        public void execute(ListVideoObject listVideoObject) {
            // Skips all view updates when isSafe returns false.
            if (!isSafe()) return;

            // A null result, a null list and an empty list all go to the placeholder branch.
            if (listVideoObject != null && listVideoObject.getVideoObjects() != null && !listVideoObject.getVideoObjects().isEmpty()) {
                place_holder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                List<ListVideoObject.VideoObject> videoObjects = listVideoObject.getVideoObjects();
                // Each successful first load builds a new adapter, and the load-more listener
                // below is attached to that instance.
                relateVideoAdapter = new RelateVideoAdapter(getActivity(), getContext(), videoObjects, recyclerView);
                recyclerView.setAdapter(relateVideoAdapter);
                //set load more listener for the RecyclerView adapter
                relateVideoAdapter.setListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Load item
                        getListVideoHelper = new GetListVideoHelper(new LoadVideoCallBack() {
                            @Override
                            public void execute() {

                            }
                        }, new ListVideoCallback() {
                            @Override
                            public void execute(ListVideoObject listVideoObject) {
                                // Null or empty pages are ignored, so addNewsData and setLoading
                                // run only when at least one item arrived.
                                if (listVideoObject != null) {
                                    List<ListVideoObject.VideoObject> videoObjects = listVideoObject.getVideoObjects();
                                    if (videoObjects != null && !videoObjects.isEmpty()) {
                                        relateVideoAdapter.addNewsData(videoObjects);
                                        relateVideoAdapter.setLoading();
                                    }
                                }
                            }
                        });
                        // The template choice matches setupData, but skipItem is incremented
                        // inside each format call. For example, after two load-mores the album
                        // request has album_id=param, limit=10 and skip=20.
                        String url_temp;
                        if (isTemplate("https://media-api.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d")) {
                            url_temp = String.format(url, param, 10, (skipItem = skipItem + 10));
                        } else if (isTemplate("https://media-api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture")) {
                            url_temp = String.format(url, 10, (skipItem = skipItem + 10), "music");
                        } else if (isTemplate("https://media-api.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d")) {
                            url_temp = String.format(url, 10, (skipItem = skipItem + 10));
                        } else if (isTemplate("https://media-api.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s")) {
                            url_temp = String.format(url, 10, (skipItem = skipItem + 10), id_singer);
                        } else if (isTemplate("https://media-api.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d")) {
                            url_temp = String.format(url, "music", 10, type_hot, (skipItem = skipItem + 10));
                        } else {
                            // This fallback covers a null url or one that matches no template
                            // above. Its host is used as written here, not taken from url.
                            url_temp = String.format("https://media-api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture", 10, (skipItem = skipItem + 10));
                        }
                        getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_temp);
                    }
                });
            } else {
                // Missing data counts as a server error when a network is available and as no
                // connection otherwise.
                if (NetworkHelper.isNetWork(getContext())) {
                    place_holder.setVisibility(View.VISIBLE);
                    imv_place_holder.setImageDrawable(bg_error);
                    tv_place_holder.setText(error);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    place_holder.setVisibility(View.VISIBLE);
                    imv_place_holder.setImageDrawable(bg_no_connection);
                    tv_place_holder.setText(no_network);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Without arguments the defaults stay, so the fallback request is used. isTemplate checks for
     * a null url, so it does not throw.
     */
    private void getDataBundle() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("URL_LIST_PLAY");
            param = args.getInt("PARAM_LIST");
            id_singer = args.getInt("ID_SINGER_OF_LIST");
            // The explicit default is 0. getInt already returns 0 for the other two keys when they
            // are missing.
            type_hot = args.getInt("TYPE_HOT", 0);
        }
    }

    /**
     * Callers write the same template under different host names, so only the part from "/api/"
     * on is compared.
     */
    private boolean isTemplate(String template) {
        return url != null && url.contains("/api/")
                && url.substring(url.indexOf("/api/")).equals(template.substring(template.indexOf("/api/")));
    }

    private void setupData() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The reset makes each view creation start paging again from the first page.
        skipItem = 0;
        String url_temp;
        if (isTemplate("https://media-api.example/api/albumSongs/listSongInAlbum?album_id=%d&limit=%d&skip=%d")) {
            // The argument order follows each template's placeholders: album_id, limit, skip for
            // the album template, and "music", limit, type_hot, skip for topViewVideo.
            url_temp = String.format(url, param, 10, skipItem);
        } else if (isTemplate("https://media-api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture")) {
            url_temp = String.format(url, 10, skipItem);
        } else if (isTemplate("https://media-api.example/api/Songs/listnew?video_type=French&limit=%d&skip=%d")) {
            url_temp = String.format(url, 10, skipItem);
        } else if (isTemplate("https://media-api.example/api/Singers/topvideo?limit=%d&skip=%d&id_singer=%s")) {
            url_temp = String.format(url, 10, skipItem, id_singer);
        } else if (isTemplate("https://media-api.example/api/Songs/topViewVideo?video_type=%s&limit=%d&type=%d&skip=%d")) {
            url_temp = String.format(url, "music", 10, type_hot, skipItem);
        } else {
            url_temp = String.format("https://media-api.example/api/Songs/listnew?limit=%d&skip=%d&video_type=French Voice_Culture", 10, skipItem);
        }
        getListVideoHelper = new GetListVideoHelper(loadVideoCallBack, listVideoCallback);
        // The request runs on the shared thread pool, so it does not queue behind other AsyncTasks
        // on the serial executor.
        getListVideoHelper.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_temp);
    }
}
