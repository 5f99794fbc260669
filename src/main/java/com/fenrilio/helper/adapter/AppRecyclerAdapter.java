package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over a list of Items. Each item class is paired with a ViewHolder class
 * (addItemHolder), so an item's class picks its row. Holders are created through their
 * (AppRecyclerAdapter, Context, View) constructor; their row is the layout resourceId() names,
 * inflated into the list, scaled and bound, and load(position, item) fills it on every bind.
 * addItem, addList and clear refresh the list themselves.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base of the list's data classes. It declares no fields, so Gson can parse its subclasses.
     */
    public static class Item {
    }

    /**
     * Base of the row holders. adapter is the adapter that made the holder, context the one its
     * rows are shown in.
     */
    public static abstract class ViewHolder<T extends Item> {
        protected AppRecyclerAdapter adapter;
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View view) {
            this.adapter = adapter;
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        private final ViewHolder<Item> holder;

        RowHolder(View itemView, ViewHolder<Item> holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private final Object host;
    private final List<Item> list = new ArrayList<>();
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private final Map<Class<?>, Integer> layoutIds = new HashMap<>();

    /**
     * host is the Activity, Fragment or Context the list is shown in.
     */
    public AppRecyclerAdapter(Object host) {
        this.host = host;
    }

    public void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public void addItem(Item item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void addList(List<? extends Item> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends Item> itemClass = list.get(position).getClass();
        int index = itemClasses.indexOf(itemClass);
        if (index < 0) {
            throw new IllegalStateException("no holder added for " + itemClass.getName());
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = context(parent);
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        try {
            Constructor<? extends ViewHolder> constructor =
                    holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            Integer layoutId = layoutIds.get(holderClass);
            if (layoutId == null) {
                layoutId = constructor.newInstance(this, context, null).resourceId();
                layoutIds.put(holderClass, layoutId);
            }
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            if (view instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            }
            ViewHolder<Item> holder = constructor.newInstance(this, context, view);
            BoundViewHelper.boundView(holder, view);
            return new RowHolder(view, holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((RowHolder) viewHolder).holder.load(position, list.get(position));
    }

    private Context context(ViewGroup parent) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment && ((Fragment) host).getActivity() != null) {
            return ((Fragment) host).getActivity();
        }
        return parent.getContext();
    }
}
