/*
 * Feeds an indexable city list that has two row kinds: index titles and city entries. Both row
 * kinds inflate the same item_food_header layout and write into its tv_header_name text view, so
 * titles and cities look alike. The two holder classes differ only in type. That difference lets
 * each bind method cast the holder made by its matching create method.
 */
package com.SybeVex.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityEntity> {

    /**
     * The inflater is taken once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;


    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // creates the title holder
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_food_header, parent, false);

        // onBindTitleViewHolder casts to TitleHeaderHolder, so this create method must keep
        // returning that type or binding throws ClassCastException.
        return new TitleHeaderHolder(view);
    }

    // creates the content holder
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_food_header, parent, false);
        // onBindContentViewHolder casts to ContentHeaderHolder and shows entity.getName(), so the
        // type returned here must match that cast.
        return new ContentHeaderHolder(view);
    }

    // binds a title
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        ((CityAdapter.TitleHeaderHolder) holder).textView.setText(title);
    }


    // binds a city entry
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((ContentHeaderHolder) holder).textView.setText(entity.getName());
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TitleHeaderHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TitleHeaderHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_header_name);
        }
    }

    /**
     * It has the same structure as TitleHeaderHolder; only its type separates content rows from
     * title rows.
     */
    public class ContentHeaderHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ContentHeaderHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_header_name);
        }
    }


}
