/*
 * Fills document rows for DocumentActivity with each document's image, title and optional details.
 * Each bind reads one Document by position and shows or hides three optional views according to
 * that document's flags and option value.
 */
package com.belnotec.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.belnotec.driver.DocumentActivity;
import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.Document;
import com.belnotec.driver.utils.GlideApp;

import java.util.ArrayList;

public class DocumentAdaptor extends RecyclerView.Adapter<DocumentAdaptor.DocumentViewHolder> {
    private ArrayList<Document> docList;
    /**
     * Serves as the Glide context and as the source of label strings.
     */
    private DocumentActivity documentActivity;

    public DocumentAdaptor(DocumentActivity documentActivity,
                           ArrayList<Document> documentList) {
        this.docList = documentList;

        this.documentActivity = documentActivity;
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }



    @Override
    public void onBindViewHolder(DocumentViewHolder holder, final int position) {
        Document document = docList.get(position);
        // The image loads at 200x200 without animation, with the ellipse drawable as placeholder
        // and as fallback when the source is null.
        GlideApp.with(documentActivity).load(docList.get(position).getDocumentImage()).apply(new RequestOptions().placeholder(R.drawable.ellipse).fallback(R.drawable.ellipse).override(200, 200).dontAnimate()).into(holder.documentImage);

        // Each optional view is set to VISIBLE or GONE in both branches, because a recycled holder
        // may still carry the previous document's state.
        if (document.isExpiredDate()) {
            holder.expireDate.setVisibility(View.VISIBLE);
            // The label and value are joined with a single space, giving the expire-date label
            // followed by the document's expiry.
            String text = documentActivity.getResources().getString(R.string.text_expire_date) + " " + document.getExpireDate();
            holder.expireDate.setText(text);
        } else
            holder.expireDate.setVisibility(View.GONE);

        if (document.isUniqueCode()) {
            holder.idNumber.setVisibility(View.VISIBLE);
            String text = documentActivity.getResources().getString(R.string.text_id_number) + " " + document.getIdNumber();
            holder.idNumber.setText(text);
        } else
            holder.idNumber.setVisibility(View.GONE);
        holder.title.setText(document.getName());
        int option = document.getOption();
        // Only an option value of 1 shows the option text; 0 or any other value hides it.
        if (option == 1) {
            holder.optionText.setVisibility(View.VISIBLE);
        } else {
            holder.optionText.setVisibility(View.GONE);
        }

    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        return new DocumentViewHolder(v);
    }

    protected class DocumentViewHolder extends RecyclerView.ViewHolder {

        ImageView documentImage;
        LinearLayout llDocumentUpload;
        MyFontTextView title, idNumber, expireDate, optionText;

        public DocumentViewHolder(View v) {
            super(v);
            documentImage = v.findViewById(R.id.ivDocumentImage);
            title = v.findViewById(R.id.tvDocumentTittle);
            llDocumentUpload = v.findViewById(R.id.llDocumentUpload);
            idNumber = v.findViewById(R.id.tvIdNumber);
            expireDate = v.findViewById(R.id.tvExpireDate);
            optionText = v.findViewById(R.id.tvOption);
        }
    }
}
