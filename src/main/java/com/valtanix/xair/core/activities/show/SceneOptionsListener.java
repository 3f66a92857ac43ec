/*
 * Handles the per-scene options list and turns the chosen row into a follow-up dialog for the
 * scene at the stored list position. Rows 0 to 3 follow the order Load, Save, Edit, Delete given
 * in ShowActivity.onIndexSelected, so changing that array means changing these cases. Load, Save
 * and Delete ask for a yes or no answer and pass the work to LoadSceneListener, SaveSceneListener
 * or SceneDeleteListener. Edit shows an inflated form filled with the current name and passes it
 * to SceneEditListener. Any other row value does nothing.
 */
package com.valtanix.xair.core.activities.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtanix.xair.core.IdRes;
import com.valtanix.xair.core.LayoutRes;

final class SceneOptionsListener implements DialogInterface.OnClickListener { 
    public SceneOptionsListener(ShowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check selected option
        switch (which) {
        case 0:
            // Load
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this.activity.activity);
            builder1.setTitle("Load Scene");
            builder1.setMessage("Load " + this.activity.scenes[this.index].sceneName + "?");
            builder1.setCancelable(true);
            builder1.setPositiveButton("Yes", new LoadSceneListener(this.activity, this.index));
            builder1.setNegativeButton("No", null);
            builder1.show();
            break;

        case 1:
            // Save
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity.activity);
            builder2.setTitle("Save Scene");
            builder2.setMessage("Save " + this.activity.scenes[this.index].sceneName + "?");
            builder2.setCancelable(true);
            builder2.setPositiveButton("Yes", new SaveSceneListener(this.activity, this.index));
            builder2.setNegativeButton("No", null);
            builder2.show();
            break;

        // The temporary LinearLayout only lets the inflated root resolve its layout parameters;
        // because attachToRoot is false, the view is not added to it.
        case 2:
            // Edit
            View view = this.activity.activity.getLayoutInflater().inflate(
                LayoutRes.show_edit_alert,
                new LinearLayout(this.activity.activity),
                false);
            EditText text = (EditText) view.findViewById(IdRes.show_name);
            text.setText(this.activity.scenes[this.index].sceneName);
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this.activity.activity);
            builder3.setTitle("Edit Scene");
            builder3.setView(view);
            // Back and outside touches do not close this dialog; only its Save and Cancel buttons
            // do.
            builder3.setCancelable(false);
            builder3.setPositiveButton("Save", new SceneEditListener(this, text));
            builder3.setNegativeButton("Cancel", null);
            builder3.show();
            break;

        case 3:
            // Delete
            AlertDialog.Builder builder4 = new AlertDialog.Builder(this.activity.activity);
            builder4.setTitle("Delete Scene");
            builder4.setMessage("Delete " + this.activity.scenes[this.index].sceneName + "?");
            builder4.setCancelable(true);
            builder4.setPositiveButton("Yes", new SceneDeleteListener(this));
            builder4.setNegativeButton("No", null);
            builder4.show();
            break;
        }
    }
    
    final ShowActivity activity;
    /**
     * Position in activity.scenes; the child listeners read it through this object rather than
     * keeping their own copy.
     */
    final int index;
}
