/*
 * Shows a titled list of strings in a full-width dialog and hands the tapped row's position to the
 * subclass through doWithEnable. All setup, including the tap listener, happens in the
 * constructor, so the dialog is ready as soon as it is built.
 */
package com.belnotec.driver.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.adapter.SimplelistAdapter;
import com.belnotec.driver.interfaces.ClickListener;
import com.belnotec.driver.interfaces.RecyclerTouchListener;

import java.util.ArrayList;

public abstract class CustomDialogSimpleList extends Dialog {

    private RecyclerView rcvList;
    private SimplelistAdapter simplelistAdapter ;
    private MyFontTextView tvTitle;
    private TextView textView;

    public CustomDialogSimpleList(Context activity, String title, ArrayList<String> list) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_list);
        tvTitle=findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        rcvList=findViewById(R.id.rcvList);
        simplelistAdapter=new SimplelistAdapter(activity,list);
        rcvList.setLayoutManager(new LinearLayoutManager(activity));
        rcvList.setAdapter(simplelistAdapter);
        // Taps are detected by one RecyclerTouchListener on the whole RecyclerView rather than by
        // listeners on each row; long presses are ignored.
        rcvList.addOnItemTouchListener(new RecyclerTouchListener(activity, rcvList, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                doWithEnable(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        WindowManager.LayoutParams layoutParams= getWindow().getAttributes();
        // A transparent window background lets the layout's own shape show, and the width is
        // stretched to the screen while the height keeps its default.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // A back press closes the dialog without calling doWithEnable.
        setCancelable(true);

    }

    /**
     * Receives the tapped row's position; the dialog does not dismiss itself, so the
     * implementation decides whether to.
     */
    public abstract void doWithEnable(final int position);
}
