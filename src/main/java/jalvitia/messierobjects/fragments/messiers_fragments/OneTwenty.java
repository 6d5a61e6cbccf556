/*
 * Shows catalogue entries 1 to 20 as a list and opens the details screen for a tapped entry.
 * onCreateView creates an empty list that it shares with a ListViewAdapter. getData then fills it
 * from JSON array indices 0 to 19 before the view is returned. Here the row position equals the
 * array index, so a tap stores the JSON object at that position, and the position itself as the
 * id, in SessionManager before starting MessierDetailsActivity. setData stores an entry by
 * absolute index but does not set the id.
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
 * Displays list of messier objects ranging from M1 to M20
 */
public class OneTwenty extends Fragment {

    /**
     * Shared by reference with the adapter, which reads its size and items directly.
     */
    List<MessierObjects> messierObjects;
    SessionManager sessionManager;


    public static OneTwenty newInstance() {
        return new OneTwenty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_one_twenty, container, false);
        // A new list on each view creation, so a recreated view does not append the 20 entries a
        // second time.
        messierObjects = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());


        ListView listView = (ListView) v.findViewById(R.id.listView);
        // Row n shows images[n]. With no offset in this range, row n, array index n and the n-th
        // drawable all refer to the same entry.
        ListViewAdapter listAdapter = new ListViewAdapter(getActivity(), R.layout.fragment_listview_item, messierObjects,
                new int[]{R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7,
                        R.drawable.m8, R.drawable.m9, R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13,
                        R.drawable.m14, R.drawable.m15, R.drawable.m16, R.drawable.m17, R.drawable.m18, R.drawable.m19,
                        R.drawable.m20});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The JSON is parsed again on every tap, so the session holds the raw entry
                    // with all its fields.
                    JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
                    Log.d("length: ", "" + jsonArray.getJSONObject(position).toString());
                    // No offset is added here. Example: position 4, the fifth row, stores the
                    // object at index 4 and the id 4.
                    sessionManager.setObject(jsonArray.getJSONObject(position).toString());
                    sessionManager.setId(position);

                    Intent i = new Intent(getActivity(), MessierDetailsActivity.class);
                    // Reached only after both values are stored. A JSON or read failure skips
                    // navigation and only prints the trace.
                    startActivity(i);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after setAdapter but before the view is returned, so the list is full by the first
        // getCount.
        getData();
        return v;
    }

    private void getData() {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            // Indices 0 through 19, which is 20 entries and matches the 20 drawables.
            for (int i = 0; i < 20; i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                // The first argument is the array index, which in this range is also the row
                // position.
                MessierObjects obj = new MessierObjects(i, j.getString("Messier"), j.getString("Name"), j.getString("NGC"), j.getString("Type"),
                        j.getString("Constellation"), j.getString("Distance"), j.getString("ApparentMagnitude"), j.getString("ApparentSize"),
                        j.getString("RightAscension"), j.getString("Declination"), j.getString("Source"));
                messierObjects.add(obj);
            }
        } catch (JSONException | IOException e) {
            // A missing index or key throws part way through. Rows already added stay, and later
            // rows are absent.
            e.printStackTrace();
        }
    }

    /**
     * Writes only the JSON object at absolute index id to the session. It neither sets the id nor
     * starts an activity, and it catches failures the same way the tap handler does.
     */
    private void setData(int id) {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            sessionManager.setObject(jsonArray.getJSONObject(id).toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }
}
