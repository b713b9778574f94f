/*
 * Collects an amount to transfer and, for type 2, a recipient found by email, then hands both to
 * the subclass through transferButton. The search icon validates the email, clears any earlier
 * match and calls searchUser, which posts the email and the chosen role to the server. A
 * successful reply fills the name and email views, reveals the confirm checkbox and stores the
 * user in communityUser. The transfer button reads that shared field, so for type 2 a search must
 * succeed and, once the checkbox is visible, it must be ticked before transferButton runs; other
 * types skip the recipient check.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnotec.driver.R;
import com.belnotec.driver.interfaces.AsyncTaskCompleteListener;
import com.belnotec.driver.models.CommunityUser;
import com.belnotec.driver.models.responseModel.GetUserCommunityResponse;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.PreferenceHelper;
import com.belnotec.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomDialogTransferAmount extends Dialog implements View.OnClickListener{
    public ImageView btnClose;
    private Context context;
    private TextView tvDialogLabel;
    private TextView tvCurrency;
    private MyFontEdittextView etSearchDriver;
    private ImageView ivSearch;
    private MyFontTextView tvUserName;
    private MyFontTextView tvUserEmail;
    private CheckBox cbUserSelect;
    private LinearLayout llCommunities;
    /**
     * Only the value 2 changes behaviour: it shows the communities section and makes a selected
     * recipient mandatory.
     */
    private int type;
    /**
     * Set only by a successful search and cleared at the start of every new search; passed to
     * transferButton as the recipient.
     */
    private CommunityUser communityUser;
    private EditText etAmount;
    private RadioGroup rgUserType;

    public ImageView btnTransfer;
    public CustomDialogTransferAmount(Context context,String label,int type,String currency) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_transfer);
        this.context=context;
        tvDialogLabel=findViewById(R.id.tvDialogLabel);
        tvDialogLabel.setText(label);
        etAmount=findViewById(R.id.etAmount);
        tvCurrency=findViewById(R.id.tvCurrency);
        tvCurrency.setText(currency);
        btnTransfer=findViewById(R.id.btnTransfer);
        etSearchDriver=findViewById(R.id.etSearchDriver);
        ivSearch=findViewById(R.id.ivSearch);
        tvUserName=findViewById(R.id.tvUserName);
        llCommunities=findViewById(R.id.llCommunities);
        tvUserEmail=findViewById(R.id.tvUserEmail);
        cbUserSelect=findViewById(R.id.cbUserSelect);
        rgUserType=findViewById(R.id.rgUserType);
        this.type=type;
        // Type 2 turns on the recipient search area; for any other type the section keeps the
        // layout's default visibility.
        if (type==2){
            llCommunities.setVisibility(View.VISIBLE);
        }
        btnClose=findViewById(R.id.btnClose);

        ivSearch.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }
    private void searchUser(String communityEmail) {
        // The role is read from the label of the checked radio button, and the comparisons below
        // ignore case.
        RadioButton radioButton =  (RadioButton)findViewById(rgUserType.getCheckedRadioButtonId());
        String communityRole=radioButton.getText().toString();
        // These defaults of 11 apply to any role other than "user", so "driver" and an unmatched
        // role both tag the found user with 11.
        int communityType=11;
        int userType=11;

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.accumulate("user_id", PreferenceHelper.getInstance(context).getProviderId());
            jsonObject.accumulate("token", PreferenceHelper.getInstance(context).getSessionToken());
            jsonObject.accumulate("community_email",communityEmail);
            // user_type is always sent as 11, whatever role is chosen.
            jsonObject.accumulate("user_type",userType) ;
            // community_type is only sent for the "user" and "driver" roles
            if (communityRole.equalsIgnoreCase("user")){
                jsonObject.accumulate("community_type",10);
                communityType=10;
            }else if (communityRole.equalsIgnoreCase("driver")){
                jsonObject.accumulate("community_type",11);
            }

            // Copied to a final local so the anonymous callback can read it; for example, the role
            // "User" gives 10, which setType later stores on the found user.
            final int fCommunityType=communityType;
            new HttpRequester(context, "https://api.example/get_community_for_add_wallet", jsonObject, Const.ServiceCode.GET_COMMUNITY_FOR_ADD_WALLET,
                    new AsyncTaskCompleteListener() {
                        @Override
                        public void onTaskCompleted(String response, int reqCode) {
                            // A null response skips parsing, but the progress dialog is still
                            // hidden below.
                            if (response != null) {
                                AppLog.Log("GET_COMMUNITY_FOR_ADD_WALLET", response);
                                GetUserCommunityResponse getUserCommunityResponse = new Gson().fromJson(response, GetUserCommunityResponse.class);
                                if (getUserCommunityResponse.isSuccess()) {
                                    CommunityUser communityUser=getUserCommunityResponse.getCommunityUser();
                                    // A successful reply with no user leaves the views blank and
                                    // communityUser null, since both were cleared before the
                                    // search.
                                    if (communityUser!=null){
                                        tvUserName.setText(String.format("%s %s",communityUser.getFirstName(),communityUser.getLastName()));
                                        tvUserEmail.setText(communityUser.getEmail());
                                        cbUserSelect.setVisibility(View.VISIBLE);
                                        communityUser.setType(fCommunityType);
                                        CustomDialogTransferAmount.this.communityUser=communityUser;
                                    }
                                } else {
                                    Utils.showErrorToast(getUserCommunityResponse.getErrorCode(), context);
                                }
                            }
                            Utils.hideCustomProgressDialog();
                        }
                    }, "POST");
            // The progress dialog is shown after the request object is created and is hidden only
            // in the callback.
            Utils.showCustomProgressDialog(context, context.getResources().getString(R.string.msg_loading), false, null);
        } catch (JSONException e) {
            // A failure while building the JSON is only logged; no request is sent and no progress
            // dialog appears.
            AppLog.handleException("TripHistoryActivity", e);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnTransfer:
                if (type == 2){
                    // Example: a type 2 search found a user but the box is unticked, so the toast
                    // shows and transferButton is not called.
                    if (communityUser==null || (cbUserSelect.getVisibility()==View.VISIBLE && !cbUserSelect.isChecked())){
                        Utils.showToast("Please select user",context);
                        return;
                    }
                }
                // For types other than 2, communityUser may be null here, and the amount is passed
                // as the raw EditText for the subclass to read and check.
                transferButton(etAmount,communityUser);
                break;
            case R.id.ivSearch:
                if (!TextUtils.isEmpty(etSearchDriver.getText())){
                    // An empty box and a malformed address each get their own toast, and neither
                    // starts a search.
                    if (Utils.eMailValidation(etSearchDriver.getText().toString())){
                        tvUserName.setText("");
                        tvUserEmail.setText("");
                        // Clearing before the request means a failed or empty lookup cannot leave
                        // the previous match selectable.
                        communityUser=null;
                        searchUser(etSearchDriver.getText().toString());
                    }else {
                        Utils.showToast(context.getString(R.string.msg_enter_valid_email),context);
                    }
                }else {
                    Utils.showToast(context.getString(R.string.msg_enter_email),context);
                }
                break;
        }
    }

    /**
     * Receives the amount field itself rather than its text, so the implementation does the
     * parsing.
     */
    public abstract void transferButton(EditText etAmount, CommunityUser communityUser);
    /**
     * An optional switch of the amount field to a decimal number keyboard, which callers invoke
     * after construction.
     */
    public void setInputTypeNumber(){
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
