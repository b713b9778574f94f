/*
 * Supplies the navigation drawer's rows: a profile header at position 0, then one menu row per
 * entry in the drawer title and icon resource arrays. Header content comes from PreferenceHelper.
 * Taps on header views are routed to the abstract openProfile and openEVP methods, which a
 * subclass implements. Menu rows only show a title and an icon, and this adapter gives them no
 * click handling.
 */
package com.belnotec.driver.adapter;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.MainDrawerActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.GlideApp;
import com.belnotec.driver.utils.PreferenceHelper;

public abstract class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private PreferenceHelper preferenceHelper;
    private MainDrawerActivity activity;

    /**
     * These arrays are read in parallel by index, so the icon array must hold at least as many
     * entries as the title array.
     */
    private TypedArray drawerItemIcon;
    private TypedArray drawerItemTitle;

    public DrawerAdapter(MainDrawerActivity activity) {
        drawerItemTitle = activity.getResources().obtainTypedArray(R.array.drawer_menu_item);
        drawerItemIcon = activity.getResources().obtainTypedArray(R.array.drawer_menu_icons);
        this.activity = activity;
        this.preferenceHelper = PreferenceHelper.getInstance(activity);
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 6 titles give 7 rows.
        return drawerItemTitle.length() + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder v = ((ViewHolder) holder);
            // Row positions are shifted by one for the header, so position 1 shows the title and
            // icon at index 0.
            v.itemTitle.setText(drawerItemTitle.getString(position - 1));
            v.itemIcon.setImageDrawable(drawerItemIcon.getDrawable(position - 1));
        } else {
            ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
            headerHolder.firstName.setText(preferenceHelper.getFirstName() + " " + preferenceHelper.getLastName());
            AppLog.Log("PROFILE_IMAGE",preferenceHelper.getProfilePic());

            // The profile picture loads at 200x200 with a cross-fade, using the ellipse drawable
            // as placeholder.
            GlideApp.with(activity).load(preferenceHelper.getProfilePic()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().placeholder(R.drawable.ellipse).override(200, 200)).into(headerHolder.profileImage);
            // The plate label is only written when a plate number is stored; otherwise the label
            // keeps its existing text.
            if (!TextUtils.isEmpty(preferenceHelper.getPlatNo())) {
                headerHolder.plateNo.setText((String.format("%s", preferenceHelper.getPlatNo())));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
            return new ViewHolder(v);
        } else if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_drawer_header, parent, false);
            return new ViewHolderHeader(v);
        }
        // Reached only for view types other than the two that getItemViewType returns.
        return null;
    }

    /**
     * Invoked from header taps; subclasses decide what opening the profile or EVP does.
     */
    public abstract void openProfile();
    public abstract void openEVP();

    protected class ViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView itemTitle;
        ImageView itemIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.tvDrawerItemTitle);
            itemIcon = itemView.findViewById(R.id.ivDrawerItemIcon);
        }
    }

    protected class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView profileImage, background;
        MyFontTextView firstName;
        TextView evp, plateNo;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.ivDrawerProfileImage);
            firstName = itemView.findViewById(R.id.tvDrawerFirstName);
            background = itemView.findViewById(R.id.ivDrawerBg);
            evp = itemView.findViewById(R.id.tvEVP);
            plateNo = itemView.findViewById(R.id.tvVehiclePlateNo);

            profileImage.setOnClickListener(this);
            firstName.setOnClickListener(this);
            evp.setOnClickListener(this);
            background.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The name, background and photo all open the profile, while the EVP label triggers
            // openEVP.
            switch (v.getId()) {
                case R.id.tvDrawerFirstName:
                case R.id.ivDrawerBg:
                case R.id.ivDrawerProfileImage:
                    openProfile();
                    break;
                case R.id.tvEVP:
                    openEVP();
                    break;

            }
        }
    }
}
