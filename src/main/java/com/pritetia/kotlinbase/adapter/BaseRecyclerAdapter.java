package com.pritetia.kotlinbase.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list, one layoutId row per item; subclasses fill a row in
 * onBindViewHolder(holder, model, position). A row tap calls the item click listener with
 * (null, row view, position, id).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {
    private List<T> mList;
    private final int mLayoutId;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(List<T> list, int layoutId) {
        mList = list;
        mLayoutId = layoutId;
    }

    public abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows this list from now on. */
    public void refresh(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmartViewHolder holder = new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (mListener != null && p != RecyclerView.NO_POSITION) mListener.onItemClick(null, v, p, getItemId(p));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
