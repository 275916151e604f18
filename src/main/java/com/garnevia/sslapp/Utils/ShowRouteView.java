/*
 * Shows a list of recommended routes in a panel placed inside a parent ViewGroup. The first show
 * fetches routes over the network. When a non-null list arrives, the panel is inflated through
 * data binding, added to the parent, filled and made visible; later show and close calls only
 * toggle its visibility. Tapping a row makes it the single checked route and passes its position,
 * view and data to the registered IOnItemClick. close and the close button need the panel, which
 * exists only after the first successful load.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnevia.sslapp.Api.ApplicationApi;
import com.garnevia.sslapp.Bean.MapRoute;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ViewMapRecyclerviewBinding;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowRouteView implements View.OnClickListener{

    private ViewGroup Parent;
    private Activity activity;
    private ViewMapRecyclerviewBinding binding;
    /**
     * Null until a load brings a non-null list. show uses it to choose between fetching and
     * toggling visibility.
     */
    private List<MapRoute.RouteResult> result;
    /**
     * Package visible so RouteAdapter's row clicks can reach it. It may be null, and then taps
     * only update the checkboxes.
     */
    IOnItemClick listener;
    /**
     * Kept so getData can skip a duplicate request and onDestroy can cancel it.
     */
    private Subscription subscription;

    public ShowRouteView(ViewGroup parent,Activity activity) {
        this.Parent = parent;
        this.activity=activity;
    }

    public void show(){
        if(result==null){
            getData();
        }else{
            PopShow();
        }
    }

    public void close(){
        PopClose();
    }

    /**
     * The screen is closing: a route request still pending is dropped.
     */
    public void onDestroy(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ClosePop:
                PopClose();
        }
    }

    private void PopClose() {
        binding.getRoot().setVisibility(View.GONE);
    }

    private void PopShow() {
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onNext on the main thread after a successful load. With 3 routes the header reads
     * （3条推荐线路）.
     */
    private void CanShow() {
        binding = getBinding();
        binding.RouteNum.setText("（"+result.size()+"条推荐线路）");
        binding.ClosePop.setOnClickListener(this);
        LinearLayoutManager manager = new MyLayoutManager(activity);
        binding.recycler.setLayoutManager(manager);
        RouteAdapter adapter = new RouteAdapter(result);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new DividerItemDecoration(activity,LinearLayoutManager.VERTICAL));
        binding.getRoot().setVisibility(View.VISIBLE);
    }


    /**
     * Inflates the panel only once and attaches it to Parent, and later calls reuse it. Parent's
     * click listener is this object, but onClick reacts only to the ClosePop id, so other taps on
     * Parent do nothing.
     */
    private ViewMapRecyclerviewBinding getBinding(){
        if(binding==null) {
            binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.view_map_recyclerview, null, false);
            Parent.addView(binding.getRoot());
            Parent.setOnClickListener(this);
        }
        return binding;
    }

    class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.RouteViewHolder>{
        private List<MapRoute.RouteResult> data;
        /**
         * One flag per route, sized once from the list passed in. After any tap exactly one flag
         * is true.
         */
        private boolean[] checked;

        public RouteAdapter(List<MapRoute.RouteResult> data) {
            this.data=data;
            checked=new boolean[data.size()];
        }

        @Override
        public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RouteViewHolder(activity.getLayoutInflater().inflate(R.layout.view_map_route_item,null));
        }

        @Override
        public void onBindViewHolder(RouteViewHolder holder, int position) {
            MapRoute.RouteResult route = data.get(position);
            holder.index.setText(""+(position+1));
            holder.content.setText(route.getName());
            holder.checkbox.setChecked(checked[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping row 2 of 4 leaves {false,false,true,false}. notifyDataSetChanged
                    // then rebinds every row, so the other checkboxes clear.
                    for (int i=0;i<checked.length;i++){
                        if(i==position) {
                            checked[position] = true;
                        }else{
                            checked[i] = false;
                        }
                    }
                    if(listener!=null){
                        listener.onItemClick(position,holder.itemView,route);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class RouteViewHolder extends RecyclerView.ViewHolder{
            public TextView index;
            public TextView content;
            public CheckBox checkbox;
            /**
             * Same object as the inherited ViewHolder.itemView, set in the constructor.
             */
            public View itemView;

            public RouteViewHolder(View itemView) {
                super(itemView);
                index = (TextView) itemView.findViewById(R.id.index);
                content = (TextView) itemView.findViewById(R.id.content);
                checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
                this.itemView=itemView;
            }
        }
    }

    /**
     * The request runs on an io thread and its callbacks run on the main thread, which CanShow
     * needs because it touches views. A response with a null result shows nothing and raises no
     * error toast. While a request is pending, another show starts none.
     */
    private void getData() {
        // After onError or onCompleted the subscriber counts as unsubscribed, so a later show can
        // retry.
        if(subscription!=null && !subscription.isUnsubscribed()){
            return;
        }
        Observable<MapRoute> observable = RxService.createApi(ApplicationApi.USBInterface.class,Constans.BaseUrl).getRoute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
                // The returned Subscription is what onDestroy cancels.
                subscription = observable.subscribe(new Subscriber<MapRoute>() {
            @Override
            public void onCompleted() {
                Log.e(Constans.LogTag,"获取线路信息onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.e(Constans.LogTag,"获取线路信息onError"+e);
                // On error result stays null, so the next show fetches again.
                ToastUtils.showToast(activity,R.string.NetError);
            }

            @Override
            public void onNext(MapRoute mapRoute) {
                Log.e(Constans.LogTag,"获取线路信息mapRoute="+mapRoute);
                if ((mapRoute.getResult() != null)) {
                    result = mapRoute.getResult();
                    CanShow();
                }
            }
        });
    }

    public IOnItemClick getListener() {
        return listener;
    }

    public void setListener(IOnItemClick listener) {
        this.listener = listener;
    }

    public interface IOnItemClick{
        void onItemClick(int position, View view, MapRoute.RouteResult data);
    }
}
