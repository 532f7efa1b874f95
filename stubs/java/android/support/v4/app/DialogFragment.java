// Stand-in for the Android support library's android.support.v4.app.DialogFragment: its host is a
// framework DialogFragment, which makes the dialog before onCreateView runs.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {

    @Override
    android.app.Fragment createHost() {
        return new Host(this);
    }

    public Dialog getDialog() {
        return ((Host) host).getDialog();
    }

    public void dismiss() {
        ((Host) host).dismiss();
    }

    public void show(FragmentManager manager, String tag) {
        ((Host) host).show(manager.framework, tag);
    }

    /** The framework dialog fragment that carries a support dialog fragment. */
    public static class Host extends android.app.DialogFragment {

        DialogFragment fragment;

        public Host() {
        }

        Host(DialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }
    }
}
