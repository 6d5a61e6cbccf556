/*
 * Shows catalogue entries from 101 onwards as a list and opens the details screen for a tapped
 * entry. onCreateView creates an empty list that it shares with a ListViewAdapter. getData then
 * fills it from JSON array indices 100 to 108 before the view is returned. A tap adds 100 to the
 * row position to get back to the array index. It stores that JSON object and the index in
 * SessionManager before starting MessierDetailsActivity.
 */
package jalvitia.messierobjects.fragments.messiers_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import jalvitia.messierobjects.JsonData;
import jalvitia.messierobjects.R;
import jalvitia.messierobjects.SessionManager;
import jalvitia.messierobjects.activities.MessierDetailsActivity;
import jalvitia.messierobjects.adapters.ListViewAdapter;
import jalvitia.messierobjects.models.MessierObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays list of messier objects from M101 onwards
 */
public class HundredOneHundredTen extends Fragment {

    /**
     * Shared by reference with the adapter, which reads its size and items directly.
     */
    List<MessierObjects> messierObjects;
    SessionManager sessionManager;


    public static HundredOneHundredTen newInstance() {
        return new HundredOneHundredTen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hundredone_hundredten, container, false);
        // A new list on each view creation, so a recreated view does not duplicate its entries.
        messierObjects = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());


        ListView listView = (ListView) v.findViewById(R.id.listView);
        // Nine drawables, one for each of the nine array entries loaded below. Row n shows
        // images[n], so their order must follow indices 100 + n.
        ListViewAdapter listAdapter = new ListViewAdapter(getActivity(), R.layout.fragment_listview_item, messierObjects,
                new int[]{R.drawable.m101, R.drawable.m103, R.drawable.m104, R.drawable.m105, R.drawable.m106, R.drawable.m107,
                        R.drawable.m108, R.drawable.m109, R.drawable.m110});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The JSON is parsed again on each tap, so the session gets the full raw
                    // entry.
                    JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
                    Log.d("length: ", "" + jsonArray.getJSONObject(100 + position).toString());
                    // Example: position 8, the last row, stores the object at index 108 and the id
                    // 108.
                    sessionManager.setObject(jsonArray.getJSONObject(100 + position).toString());
                    sessionManager.setId(100 + position);

                    Intent i = new Intent(getActivity(), MessierDetailsActivity.class);
                    // Started only after both values are stored. A failure skips navigation and
                    // prints the trace.
                    startActivity(i);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Fills the list before the view is returned, so the first layout sees every row.
        getData();
        return v;
    }

    private void getData() {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            // Indices 100 through 108, which is nine entries and matches the nine drawables above.
            for (int i = 100; i < 109; i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                // The first argument is the absolute array index, not the row position.
                MessierObjects obj = new MessierObjects(i, j.getString("Messier"), j.getString("Name"), j.getString("NGC"), j.getString("Type"),
                        j.getString("Constellation"), j.getString("Distance"), j.getString("ApparentMagnitude"), j.getString("ApparentSize"),
                        j.getString("RightAscension"), j.getString("Declination"), j.getString("Source"));
                messierObjects.add(obj);
            }
        } catch (JSONException | IOException e) {
            // A missing index or key throws mid-loop. Rows added before it remain, and the rest
            // are absent.
            e.printStackTrace();
        }
    }
}
