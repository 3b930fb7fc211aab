package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for play-services-oss-licenses' OssLicensesMenuActivity (not served by a registry here), which the
 * settings' open-source-licences item starts by class name. As the library does, it lists the libraries named in the
 * app's raw resource third_party_license_metadata (lines "offset:length name") and shows the part of
 * third_party_licenses that a line points at; Back from a licence returns to the list.
 */
public class OssLicensesMenuActivity extends Activity {
    private final List<String> names = new ArrayList<>();
    private final List<int[]> ranges = new ArrayList<>();
    private byte[] licenses;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        licenses = readRaw("third_party_licenses");
        for (String line : new String(readRaw("third_party_license_metadata"), StandardCharsets.UTF_8).split("\n")) {
            int space = line.indexOf(' ');
            int colon = line.indexOf(':');
            if (space < 0 || colon < 0 || colon > space) continue;
            ranges.add(new int[] {Integer.parseInt(line.substring(0, colon)), Integer.parseInt(line.substring(colon + 1, space))});
            names.add(line.substring(space + 1).trim());
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            int[] range = ranges.get(position);
            TextView text = new TextView(this);
            text.setText(new String(licenses, range[0], range[1], StandardCharsets.UTF_8));
            ScrollView scroll = new ScrollView(this);
            scroll.addView(text);
            setTitle(names.get(position));
            setContentView(scroll);
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        if (list.getParent() == null) {
            setContentView(list);
        } else {
            super.onBackPressed();
        }
    }

    private byte[] readRaw(String name) {
        int id = getResources().getIdentifier(name, "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
