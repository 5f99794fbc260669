/*
 * Video list screen with a two-column category grid above a vertical video list. The layout is
 * inflated asynchronously, so the views are wired in onAsyLayoutInit. There both adapters are
 * built with their click handlers and then filled from the two in-memory lists. A category tap
 * moves the selection held in index and redraws the grid. A video tap opens the content screen.
 */
package com.lc.meiyouquan.movielist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.movie.MovieDada;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class MovieListActivity extends BaseActivity {

    @BoundView(R.id.movielist_recy)
    private RecyclerView movielist_recy;
    @BoundView(R.id.movielist_xrecy)
    private XRecyclerView movielist_xrecy;

    private MovieClassAdapter movieClasslyAdapter;
    private MovieListAdapter movieListAdapter;
    /**
     * Selected category position, copied into movieClasslyAdapter through setIndex. It starts at 0
     * to match the adapter's own default.
     */
    private int index = 0;
    private String url = "http://e.hiphotos.baidu.com/image/pic/item/8c1001e93901213fe4c06e3958e736d12e2e9567.jpg";

    private ArrayList<PhotoClasslyData> classlyDatas = new ArrayList<>();
    private ArrayList<MovieDada> movieDadas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are only available once the asynchronous inflation finishes, which is why
        // all setup lives in onAsyLayoutInit.
        setContentViewAsy(R.layout.movielist_activity_layout);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setLeftImg(R.mipmap.top_return);
        setStautBarColor(R.color.tran_all);
        setTitleBackColor(R.color.tran_all);

        setTitleName("视频");

        // Category grid with two columns per row.
        GridLayoutManager classManager = new GridLayoutManager(context,2);
        movielist_recy.setLayoutManager(classManager);
        movieClasslyAdapter = new MovieClassAdapter(this,new OnClickInMovieList());
        movielist_recy.setAdapter(movieClasslyAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        movielist_xrecy.setLayoutManager(linearLayoutManager);
        movieListAdapter = new MovieListAdapter(this,new OnClickInList());
        movielist_xrecy.setAdapter(movieListAdapter);


        // Must come after both adapters are created, because it adds items to each of them.
        setMovieListAdapter();

    }


    /**
     * An empty video list shows a single NoDataItem placeholder row instead of nothing.
     */
    private void setMovieListAdapter(){


        // The category list is added as is, so an empty list simply leaves the grid empty.
        movieClasslyAdapter.addList(classlyDatas);
        if(movieDadas.size()<1){
            NoDataItem noDataItem = new NoDataItem();
            movieListAdapter.addItem(noDataItem);
        }else{
            movieListAdapter.addList(movieDadas);
        }

    }

    private class OnClickInMovieList implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            if(type.equals("classly")){
                // A tap on the already selected category does nothing and avoids a full redraw.
                // Otherwise the new position is stored here and in the adapter, and a full refresh
                // redraws both the old and the new row's bar. The toast shows the index, so
                // tapping the third category shows "2".
                if(position != index){
                    index = position;
                    movieClasslyAdapter.setIndex(index);
                    movieClasslyAdapter.notifyDataSetChanged();
                    UtilToast.show(index + "");
                }

            }
        }
    }


    private class OnClickInList implements  OnTriggerListenInView{

        @Override
        public void getPositon(int position, String type, Object object) {
            // Only "list" events open MoiveContentActivity. The nickname passed as object is not
            // used here, and any other type is ignored.
            switch (type){
                case "list":
                    startVerifyActivity(MoiveContentActivity.class);
                    break;
                default:
                    break;
            }
        }
    }


}
