package com.draratro.dtv.sonyselect.internal.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Establish a connection to local file
 */
public class LocalFileConnection {

    private final static String LOG_TAG = WebConnection.class.getName();

    public static final String FILESYNC_HOSTNAME = "localhost";

    private final Context mContext;

    public LocalFileConnection(final Context aContext) {
        mContext = aContext;
    }

    /**
     * Connect to the local file
     *
     * @param aFileName fileName if assets file if local storage
     * @return content metas
     * @throws IOException
     * @throws SyncException
     */
    public TransportModel.Categories getContentFromAssets(final String aFileName) throws IOException, SyncException {
        // The asset path is relative to the APK's assets folder. getContent reads the stream but
        // does not close it.
        InputStream in = mContext.getAssets().open(aFileName);
        try {
            return getContent(in);
        } finally {
            in.close();
        }
    }

    public TransportModel.Categories getContentFromLocal(final String aFileName) throws IOException, SyncException {
        InputStream in = mContext.openFileInput(aFileName);
        try {
            return getContent(in);
        } finally {
            in.close();
        }
    }

    /**
     * The input is a JSON array of recorded calls, each pairing a call URL with its response. The
     * register entry is found first because its metadata and categories URLs select the other
     * entries. Returns null when the array is JSON null, when no call ends with "register", or
     * when the register response parses to null.
     */
    private TransportModel.Categories getContent(InputStream aInputStream) throws IOException, SyncException {

        Gson gson = new Gson();

        TransportModel.Categories content = new TransportModel.Categories();
        JsonReader reader = new JsonReader(new InputStreamReader(aInputStream, "UTF-8"));
        //All the requests,api call and the server response are created in a single stream.

        List<FileSyncModel> networkResponseList;
        try {
            // Syntax errors are rethrown as IOException, so callers handle a single failure type
            // for bad files.
            networkResponseList = gson.fromJson(reader, new TypeToken<List<FileSyncModel>>() {}.getType());
        } catch (JsonSyntaxException jse) {
            Log.e(LOG_TAG, jse.getMessage());
            throw new IOException(jse);
        }

        if (networkResponseList == null) {
            return null;
        }

        //We need to start from "register" url to get the metadata url and categories url
        ServerModel.Root root = null;
        ServerModel.ChannelMetas metas = new ServerModel.ChannelMetas();
        for (FileSyncModel networkResponse : networkResponseList) {

            // Only the first call ending with "register" is used. The break ignores any later
            // ones.
            if (networkResponse.getCall() != null && networkResponse.getCall().endsWith("register")) {
                root = gson.fromJson(networkResponse.getResponse(), ServerModel.Root.class);

                if (root != null) {
                    content.setChannelMetaUrl(root.getMetadata());
                    content.setCategoriesUrl(root.getCategories());
                } else {
                    return null;
                }
                break;
            }
        }

        if (root == null) {
            return null;
        }

        //Now we have the "metadata" URL and "categories" URL, attach it to the network response list and process it.
        ServerModel.Categories serverCategories = null;
        boolean metaLoaded = false;
        boolean categoryLoaded = false;
        for (FileSyncModel networkResponse : networkResponseList) {
            // The scan ends once both the metadata and the categories entries have been seen.
            if (metaLoaded && categoryLoaded) {
                break;
            }

            // Metadata is kept as raw JSON text, not parsed. An entry with a null response does
            // not count as loaded.
            if (networkResponse.getCall() != null && networkResponse.getCall().equals(root.getMetadata())
                    && networkResponse.getResponse() != null) {
                metas.setStrMetaData(networkResponse.getResponse().toString());
                metaLoaded = true;
            } else if (networkResponse.getCall() != null && networkResponse.getCall().equals(root.getCategories())) {
                serverCategories = gson.fromJson(networkResponse.getResponse(), ServerModel.Categories.class);
                if (null != serverCategories && serverCategories.getCategories() != null) {
                    // The order is the position in the server list. For example, the third
                    // category gets order 2.
                    int order = 0;
                    for (ServerModel.Category category : serverCategories.getCategories()) {
                        category.setOrder(order++);
                    }
                }
                // This is set even when the response parses to null, so a malformed categories
                // entry still ends the search.
                categoryLoaded = true;
            }
        }

        // If no metadata entry matched, this stores null.
        content.setChannelMetaData(metas.getStrMetaData());
        if (serverCategories != null && serverCategories.getCategories() != null) {
            //set the categories, as the response will be in list and as the Transport model keeps the all the information,
            // the items could be attached once all items for the category is fetched.
            content.attachCategories(serverCategories.getCategories());
            ArrayList<ServerModel.Items> itemList = new ArrayList<>();

            //loop through the list of categories and get the item url.
            //with the item url, find the item json from the list and add to the transport model.
            for (ServerModel.Category category : serverCategories.getCategories()) {
                // The first entry whose call equals the category's detail URL supplies its items.
                // A category with no such entry adds nothing.
                for (FileSyncModel networkResponse : networkResponseList) {
                    if (networkResponse.getCall() != null && networkResponse.getCall().equals(category.getDetailUrl())) {
                        itemList.add((ServerModel.Items) gson.fromJson(networkResponse.getResponse(), ServerModel.Items.class));
                        break;
                    }
                }
            }
            for (ServerModel.Items item : itemList) {
                // Items responses that parse to null are skipped.
                if (item != null) {
                    content.attachItems(item);
                }
            }
        }
        return content;
    }
}
