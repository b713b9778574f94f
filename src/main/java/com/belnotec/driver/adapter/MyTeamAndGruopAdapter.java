/*
 * Shows either the provider's team members or the groups they belong to in one RecyclerView,
 * chosen once by the isTeam flag at construction, and lets each row be removed after a
 * confirmation dialog. Tapping a row's remove icon opens the dialog, and its OK action posts the
 * provider id, session token and the member or group id to the server. On a success response the
 * item is dropped from the backing list and the list redraws. The team list can also be searched
 * by first name through a lazily created filter that keeps its own copy of the members, so a
 * removal must update both that copy and the shown list.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.CustomDialogEnable;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.ProviderTeam;
import com.belnotec.driver.models.datamodel.ProviderGroup;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * custom adapter to show the my team
 */
public class MyTeamAndGruopAdapter extends RecyclerView.Adapter<MyTeamAndGruopAdapter.MyTeamViewHolder> implements Filterable {

    private Context context;
    /**
     * Rows shown in team mode; the filter replaces this reference with its result list, so after a
     * search it may no longer be the list passed to the constructor.
     */
    private ArrayList<ProviderTeam> teamArrayList;
    /**
     * Rows shown in group mode; this list is never filtered.
     */
    private ArrayList<ProviderGroup> providerGroupArrayList;

    /**
     * Last confirmation dialog created, kept so a second tap while it is showing does nothing.
     */
    private CustomDialogEnable customDialogEnable;
    /**
     * Fixed at construction; selects which list backs every count, bind and removal.
     */
    private boolean isTeam;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private Filter filter;

    /**
     * Both lists are kept by reference; the count, bind and removal code only reads the one
     * matching isTeam.
     */
    public MyTeamAndGruopAdapter(boolean isTeam, Context context, ArrayList<ProviderTeam> teamArrayList, ArrayList<ProviderGroup> providerGroupArrayList) {
        this.teamArrayList = teamArrayList;
        this.providerGroupArrayList = providerGroupArrayList;
        this.isTeam = isTeam;
        this.context = context;
    }

    /**
     * Holds the name text and remove icon looked up from the item_team_and_group layout.
     */
    protected class MyTeamViewHolder extends RecyclerView.ViewHolder {

        public MyTeamViewHolder(View view) {
            super(view);
            ivRemoveDriver = (ImageView) view.findViewById(R.id.ivRemoveDriver);
            teamName = (MyFontTextView) view.findViewById(R.id.tvMyTeamName);

        }

        private ImageView ivRemoveDriver;
        MyFontTextView teamName;
        private MyFontTextView tvMyTeamName;
        private View view;

    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_and_group, parent, false);
        return new MyTeamViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {

        // Set visible on each bind so a recycled row shows the remove icon whatever state it was
        // left in.
        holder.ivRemoveDriver.setVisibility(View.VISIBLE);
        if (isTeam) {
            holder.teamName.setText(String.format("%s%s", teamArrayList.get(position).getFirstName(), teamArrayList.get(position).getLastName()));
            holder.ivRemoveDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member is read from the current list at click time, using the position
                    // captured at bind, and passed with a null group.
                    openConfirmDelete(isTeam, teamArrayList.get(position), null);

                }
            });
        } else {
            holder.teamName.setText(String.format("%s", providerGroupArrayList.get(position).getGroupName()));
            holder.ivRemoveDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConfirmDelete(isTeam, null, providerGroupArrayList.get(position));

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts only the list for the current mode.
        return (isTeam) ? teamArrayList.size() : providerGroupArrayList.size();
    }


    /**
     * Get the Filter instance
     *
     * @return Filter
     */
    @Override
    public Filter getFilter() {
        // The filter copies teamArrayList as it is on this first call, and it is built from the
        // team list even in group mode.
        if (filter == null) {
            filter = new AppFilter(teamArrayList);
        }
        return filter;
    }

    /**
     * Get the filtered data
     *
     * @return ArrayList<ProviderTeam>
     */
    public ArrayList<ProviderTeam> getFilterResult() {
        // Returns the list as currently shown, which after a search is the filter's result list.
        return this.teamArrayList;
    }

    //Delete confirm
    private void openConfirmDelete(final boolean isTeam, final ProviderTeam team, final ProviderGroup group) {
        // A tap while the previous confirmation is still showing is ignored, so dialogs never
        // stack.
        if (customDialogEnable != null && customDialogEnable.isShowing())
            return;

        customDialogEnable = new CustomDialogEnable(context, context.getResources().getString(R.string.msg_confrim_delete), context.getString(R.string.text_ok), context.getString(R.string.text_cancel)) {
            @Override
            public void doWithEnable() {
                // OK starts the removal for the current mode, and the dialog closes at once while
                // the request runs under a progress dialog.
                if (isTeam)
                    removeDriver(team);
                else
                    removeGroup(group);

                dismiss();
            }

            @Override
            public void doWithDisable() {
                // Cancel only closes the dialog; nothing is sent.
                dismiss();

            }
        };
        customDialogEnable.show();
    }

    private void removeDriver(final ProviderTeam team) {

        try {
            // Request body: the signed-in provider's id and session token from preferences, plus
            // the id of the team member to remove.
            JSONObject jsonParams = new JSONObject();
            jsonParams.accumulate("provider_id", PreferenceHelper.getInstance(context).getProviderId());
            jsonParams.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            jsonParams.accumulate("provider_id_for_remove", team.getId());

            // When the request completes, the response is parsed as JSON and its success flag
            // decides whether the member is removed locally or an error toast is shown from
            // error_code.
            new HttpRequester(context, "https://api.example/remove_provider_from_team", jsonParams, Const.ServiceCode.REMOVE_PROVIDER_FROM_TEAM, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int reqCode) {
                    try {

                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.getBoolean("success")) {

                            // Removed by object, using the same instance taken from the list at
                            // click time.
                            teamArrayList.remove(team);
                            // The filter's copy is updated too; otherwise clearing the search
                            // would bring the removed member back.
                            if (filter != null) ((AppFilter) filter).sourceObjects.remove(team);
                            notifyDataSetChanged();

                        } else {
                            Utils.showErrorToast(responseObj.optString("error_code"), context);
                        }
                        // The progress dialog is hidden after both success and error responses,
                        // and also in the parse-failure branch below.
                        Utils.hideCustomProgressDialog();
                    } catch (JSONException e) {
                        AppLog.handleException("MyTeamActivity", e);
                        Utils.hideCustomProgressDialog();
                    }
                }
            }, "POST");
            // Shown after the request is created and hidden again only in the completion listener
            // above.
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);

        } catch (JSONException e) {
            // A failure while building the JSON body is only logged, because it happens before the
            // request is created or the progress dialog is shown.
            AppLog.handleException("MyTeamActivity", e);

        }
    }

    private void removeGroup(final ProviderGroup group) {

        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.accumulate("provider_id", PreferenceHelper.getInstance(context).getProviderId());
            jsonParams.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            // Same request shape as removeDriver, but it carries the group id.
            jsonParams.accumulate("group_id", group.getId());

            new HttpRequester(context, "https://api.example/remove_provider_from_groups", jsonParams, Const.ServiceCode.REMOVE_PROVIDER_FROM_GROUPS, new AsyncTaskCompleteListener() {
                @Override
                public void onTaskCompleted(String response, int reqCode) {
                    try {

                        JSONObject responseObj = new JSONObject(response);

                        if (responseObj.getBoolean("success")) {

                            // Only the shown group list changes; the filter holds team members
                            // only, so there is no second copy to update.
                            providerGroupArrayList.remove(group);
                            notifyDataSetChanged();

                        } else {
                            Utils.showErrorToast(responseObj.optString("error_code"), context);
                        }
                        Utils.hideCustomProgressDialog();
                    } catch (JSONException e) {
                        AppLog.handleException("MyTeamActivity", e);
                        Utils.hideCustomProgressDialog();
                    }
                }
            }, "POST");
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);

        } catch (JSONException e) {
            AppLog.handleException("MyTeamActivity", e);

        }
    }

    /**
     * Custom filter for driver list
     * Filter content in driver list according to the search text
     */
    private class AppFilter extends Filter {
        /**
         * Copy of the team taken when the filter is built; every search runs over this copy, not
         * over the shown list.
         */
        private ArrayList<ProviderTeam> sourceObjects = new ArrayList<>();

        public AppFilter(ArrayList<ProviderTeam> objects) {
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String filterSeq = chars.toString();
            FilterResults result = new FilterResults();
            // An empty query returns the whole copy.
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<ProviderTeam> filter = new ArrayList<ProviderTeam>();

                for (ProviderTeam providerTeam : sourceObjects) {
                    // Case-insensitive substring match on first name only; for example, the query
                    // "an" matches a first name "Jan" but not a member whose last name alone
                    // contains it.
                    if (providerTeam.getFirstName().toUpperCase().contains(filterSeq.toUpperCase())) {
                        filter.add(providerTeam);
                    }
                }
                result.count = filter.size();
                result.values = filter;
            } else {
                // add all objects
                synchronized (this) {
                    // The copy itself is returned, not a new list, so after publishing, the shown
                    // list and the filter's copy are the same object.
                    result.values = sourceObjects;
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches the shown list is left unchanged, so a query with zero results keeps
            // the previous rows on screen.
            if (results.count != 0) {
                teamArrayList = (ArrayList<ProviderTeam>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
