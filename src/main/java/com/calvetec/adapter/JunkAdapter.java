/*
 * Binds each File of a scan result to a row showing its name and its size in whole KB. setItems
 * only swaps the list, so the caller must notify the adapter for the rows to change.
 */
package com.calvetec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetec.battery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the junk files a scan found, with their sizes in KB.
 */
public class JunkAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 before any scan result arrives; every element must be a
     * File.
     */
    private List items = new ArrayList();

    public void setItems(List items) {
        // The given list is kept as is, and no change notification is sent here.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JunkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = (File) items.get(position);
        ((JunkHolder) holder).name.setText(file.getName());
        ((JunkHolder) holder).size.setText(file.length() / 1024 + " " + holder.itemView.getContext().getString(R.string.junk_size_unit));
    }

    static final class JunkHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;

        JunkHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.junk_item_name);
            size = (TextView) itemView.findViewById(R.id.junk_item_size);
        }
    }
}
