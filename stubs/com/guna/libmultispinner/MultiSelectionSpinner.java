/*
 * Stand-in for the multi-select spinner library (com.guna.libmultispinner), which no registry
 * reached here serves. Only the members the app calls: a tap opens a multi-choice dialog of the
 * items; confirming reports the chosen indices and labels, in item order, to the listener and
 * shows the chosen labels in the spinner.
 */
package com.guna.libmultispinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner extends Spinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    String[] items = new String[0];
    boolean[] checked = new boolean[0];
    OnMultipleItemsSelectedListener listener;
    final ArrayAdapter<String> shown;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        shown.add("");
        setAdapter(shown);
    }

    public void setItems(String[] items) {
        this.items = items;
        checked = new boolean[items.length];
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, checked.clone(), null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(((AlertDialog) dialog).getListView().getCheckedItemPositions());
                    }
                })
                .show();
        return true;
    }

    void confirm(SparseBooleanArray positions) {
        List<Integer> indices = new ArrayList<Integer>();
        List<String> strings = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            checked[i] = positions.get(i);
            if (checked[i]) {
                indices.add(i);
                strings.add(items[i]);
            }
        }
        shown.clear();
        shown.add(TextUtils.join(", ", strings));
        if (listener != null) {
            listener.selectedIndices(indices);
            listener.selectedStrings(strings);
        }
    }
}
