package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

/**
 * Confirmation dialog that reports which button was pressed, using the type and id stored in its
 * arguments.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private OnActionListener listener;

    /**
     * The callback is skipped when no listener or no arguments are set, but dismiss() still runs
     * afterwards.
     */
    private void notifyPositive(View v) {
        if (listener != null && getArguments() != null)
            listener.onPositive(getArguments().getInt("type"), getArguments().getString("id"));
        dismiss();
    }

    private void notifyNegative(View v) {
        if (listener != null && getArguments() != null)
            listener.onNegative(getArguments().getInt("type"), getArguments().getString("id"));
        dismiss();
    }

    /**
     * Type and id go into the argument bundle; the listener is held only in a field and is not put
     * in that bundle, so a recreated fragment takes its host as listener in onAttach.
     */
    public static ConfirmDialogFragment newInstance(int type, String id, OnActionListener listener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        builder.setView(dialogView);
        builder.setTitle(R.string.feedback_dialog_title);
        AppCompatButton positiveButton = dialogView.findViewById(R.id.btn_positive);
        AppCompatButton negativeButton = dialogView.findViewById(R.id.btn_negative);
        // Both buttons go through the notify helpers so the listener call and dismiss() happen in the
        // same order either way.
        positiveButton.setOnClickListener(v -> notifyPositive(v));
        negativeButton.setOnClickListener(v -> notifyNegative(v));
        return builder.create();
    }

    /** A fragment recreated after a configuration change gets its listener back from its host. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (listener == null && context instanceof OnActionListener) listener = (OnActionListener) context;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }
}
