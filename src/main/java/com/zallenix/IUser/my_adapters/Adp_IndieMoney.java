/*
 * Shows IndieMoney_model entries in a RecyclerView, filling four text fields per row from the
 * model's type, date, description and amount. The list passed to the constructor is kept by
 * reference, and its size is the item count. Rows use the layout_indiemoney layout. All rows share
 * a single view type, because getItemViewType defers to the base class.
 */
package com.zallenix.IUser.my_adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.my_models.IndieMoney_model;

import java.util.ArrayList;

public class Adp_IndieMoney extends RecyclerView.Adapter<Adp_IndieMoney.Vehicle_groupHolder> {
    ArrayList<IndieMoney_model> modelArrayList;
    ArrayList<IndieMoney_model> listsa;
    Context mContext;
    String type = "";

    /**
     * Takes no type argument, unlike the help adapter, so type keeps its initial value.
     */
    public Adp_IndieMoney(Context mContext, ArrayList<IndieMoney_model> modelArrayList) {
        this.modelArrayList = modelArrayList;
        this.mContext = mContext;
        this.listsa = new ArrayList<IndieMoney_model>();
    }

    @Override
    public Vehicle_groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_indiemoney, parent, false);

        return new Vehicle_groupHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final Vehicle_groupHolder holder, final int position) {
        holder.tv_catgory_name.setText(modelArrayList.get(position).getType());
        holder.tvdate.setText(modelArrayList.get(position).getDated());
        holder.tv_category_desc.setText(modelArrayList.get(position).getDescription());
        // The amount is appended to "Rs." with no space, so an amount of "250" shows as "Rs.250",
        // and a null amount shows as "Rs.null".
        holder.tv_amount.setText("Rs." + modelArrayList.get(position).getAmount());

        // The listener body is empty, so tapping a row changes nothing on screen.
        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class Vehicle_groupHolder extends RecyclerView.ViewHolder {

        private TextView tv_catgory_name, tvdate, tv_category_desc, tv_amount;

        private LinearLayout item_click;


        /**
         * All five views are looked up inside the inflated layout_indiemoney row, which reuses the
         * layout_categories and tv_catgory_name ids that the help rows also use.
         */
        public Vehicle_groupHolder(View itemView) {
            super(itemView);
            item_click = (LinearLayout) itemView.findViewById(R.id.layout_categories);
            tv_catgory_name = (TextView) itemView.findViewById(R.id.tv_catgory_name);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tv_category_desc = (TextView) itemView.findViewById(R.id.tv_category_desc);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }


}
