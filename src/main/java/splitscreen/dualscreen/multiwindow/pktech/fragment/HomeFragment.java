/*
 * Hosts a screen whose only content is the RecyclerView ll_main from the fragment_one layout.
 * getInstance stores the position in the static Share.position and in the argument bundle. Once
 * the view exists, onViewCreated looks up ll_main, gives it a one-column grid layout and makes it
 * visible.
 */
package splitscreen.dualscreen.multiwindow.pktech.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import splitscreen.dualscreen.multiwindow.pktech.R;
import splitscreen.dualscreen.multiwindow.pktech.share.Share;

public class HomeFragment extends Fragment {

    /**
     * Holds whatever setTitle last stored; it stays null until setTitle is called.
     */
    public String title;
    public int position;
    public RecyclerView ll_main;

    /**
     * Share.position is overwritten on every call, so it holds the position passed to the most
     * recent call. The value in the arguments bundle stays with this particular fragment.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        Share.position = position;
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ll_main must be assigned before getData and setContentView run, because both of them
        // dereference it.
        ll_main = view.findViewById(R.id.ll_main);
        getData();
        setContentView();


    }


    private void setContentView() {
        ll_main.setVisibility(View.VISIBLE);
    }

    public void getData() {

        // A GridLayoutManager with a span count of 1 places one item per row, so the list scrolls
        // as a single vertical column.
        ll_main.setLayoutManager(new GridLayoutManager(getActivity(), 1));


    }





    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
