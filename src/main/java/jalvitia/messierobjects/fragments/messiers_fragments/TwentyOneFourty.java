/*
 * Shows catalogue entries M21 to M40 as a list with one image per row, and opens the details
 * screen for a tapped row. onCreateView attaches an adapter with twenty drawables to a fresh list,
 * sets the click handler and then calls getData, which fills that same list from catalogue indices
 * 20 to 39. A click stores the entry's JSON and its catalogue index in the session, then starts
 * MessierDetailsActivity with an intent that carries no extras.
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
 * Displays list of messier objects ranging from M21 to M40
 */
public class TwentyOneFourty extends Fragment {

    List<MessierObjects> messierObjects;

    SessionManager sessionManager;


    public static TwentyOneFourty newInstance() {
        return new TwentyOneFourty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_twentyone_forty, container, false);
        // The list is rebuilt on each onCreateView, so a recreated view does not collect a second
        // set of rows.
        messierObjects = new ArrayList<>();
        sessionManager = new SessionManager(getActivity());


        ListView listView = (ListView) v.findViewById(R.id.listView);
        // The drawables run from m21 to m40, the same order in which getData adds entries M21 to
        // M40.
        ListViewAdapter listAdapter = new ListViewAdapter(getActivity(), R.layout.fragment_listview_item, messierObjects,
                new int[]{R.drawable.m21, R.drawable.m22, R.drawable.m23, R.drawable.m24, R.drawable.m25, R.drawable.m26,
                        R.drawable.m27, R.drawable.m28, R.drawable.m29, R.drawable.m30, R.drawable.m31, R.drawable.m32,
                        R.drawable.m33, R.drawable.m34, R.drawable.m35, R.drawable.m36, R.drawable.m37, R.drawable.m38,
                        R.drawable.m39, R.drawable.m40});
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Parses the full array again on each click. Position 0 maps to index 20
                    // (M21), position 19 to index 39.
                    JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
                    Log.d("length: ", "" + jsonArray.getJSONObject(20 + position).toString());
                    sessionManager.setObject(jsonArray.getJSONObject(20 + position).toString());
                    // The stored id is the catalogue index, not the M number: tapping M25 at
                    // position 4 stores 24.
                    sessionManager.setId(20 + position);

                    Intent i = new Intent(getActivity(), MessierDetailsActivity.class);
                    startActivity(i);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs after setAdapter and fills the same list object that was handed to the adapter.
        getData();
        return v;
    }

    /**
     * Loads indices 20 to 39. On a JSONException, the entries read so far are kept and the rest
     * are skipped.
     */
    private void getData() {
        try {
            JSONArray jsonArray = new JSONArray(JsonData.getInstance(getActivity()).getString());
            Log.d("length: ", "" + jsonArray.length());
            // Runs twenty times, one for each drawable above. M102 is absent only at later
            // indices, so index i here holds M(i+1); for example, index 20 is M21.
            for (int i = 20; i < 40; i++) {

                JSONObject j = jsonArray.getJSONObject(i);
                // The id given to MessierObjects is the catalogue index i, the same number the
                // click handler stores with setId.
                MessierObjects obj = new MessierObjects(i, j.getString("Messier"), j.getString("Name"), j.getString("NGC"), j.getString("Type"),
                        j.getString("Constellation"), j.getString("Distance"), j.getString("ApparentMagnitude"), j.getString("ApparentSize"),
                        j.getString("RightAscension"), j.getString("Declination"), j.getString("Source"));
                messierObjects.add(obj);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

}
