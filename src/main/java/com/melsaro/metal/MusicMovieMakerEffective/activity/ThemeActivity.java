/*
 * Shows a two-column grid of themes fetched page by page from a server, and downloads the images
 * of a chosen theme to external storage. ThemeListTask fetches the page in pageNumber, parses it
 * in the background and appends it to themes on the UI thread. It creates the adapter on the first
 * non-empty result and only notifies it afterwards. ThemeSearchTask fetches the image names for
 * themeSuffix into imageNames and, on success, calls startDownload, which queues one
 * DownloadRequest per name into a folder named after themeSuffix. Scrolling, item clicks,
 * downloads and ads report through listener classes built with this activity or its adapter.
 */
package com.melsaro.metal.MusicMovieMakerEffective.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melsaro.metal.MusicMovieMakerEffective.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import lal.adhish.gifprogressbar.GifView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.AppConfig;
import unnamed.BannerAdListener;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.HttpClient;
import unnamed.ImageLoadListener;
import unnamed.NetworkUtils;
import unnamed.CancelClickListener;
import unnamed.ThemeItem;
import unnamed.ThemeItemClickListener;
import unnamed.ThemeScrollListener;

public class ThemeActivity extends AppCompatActivity
{
    public RecyclerView recyclerView;

    /**
     * Backing list shared by reference with the adapter, so appending here and notifying is how
     * new pages appear.
     */
    public ArrayList<ThemeItem> themes = new ArrayList<>();
    public ThemeAdapter adapter;

    /**
     * Set from the "next" field of each response, or "0" when that field is missing; the theme
     * image search writes it as well.
     */
    public String nextPage;
    /**
     * Image names from the last theme search; startDownload issues one request per entry.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Page requested by ThemeListTask; page 1 also clears the grid before loading.
     */
    public int pageNumber = 1;

    /**
     * Download progress state: progressStep is the percent share of one image, and progressValue
     * starts at one step.
     */
    public int downloadedCount, progressValue, progressStep;
    public ProgressDialog progressDialog = null;
    /**
     * Identifies the theme being fetched: it is appended to the image search URL and to the folder
     * name "Theme".
     */
    public String themeSuffix = "";

    public AdView adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        loadBanner();

        // Setting up views.
        this.recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // The theme list is requested only when online; otherwise the grid stays without an
        // adapter.
        if(NetworkUtils.isNetworkAvailable(this)) {
            new ThemeListTask().execute();
        }else
            Toast.makeText(this,"Turn on network connection", Toast.LENGTH_SHORT).show();

        findViewById(R.id.buttonCancel).setOnClickListener(new CancelClickListener(this));

        this.recyclerView.addOnScrollListener(new ThemeScrollListener(this, layoutManager));
    }

    /**
     * Static entry point that starts the download on the given activity.
     */
    public static void startDownloadFrom(ThemeActivity activity)
    {
        activity.startDownload();
    }

    public final void startDownload()
    {
        this.progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Target folder is <external storage>/<appFolderName>/Theme/Theme<themeSuffix>, the same
        // pattern the grid checks to decide whether a theme is already downloaded.
        String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator + AppConfig.appFolderName + File.separator + "Theme"
                + File.separator + "Theme" + this.themeSuffix;

        File themeFolder = new File(directoryPath);
        themeFolder.mkdir();

        if(NetworkUtils.isNetworkAvailable(this))
        {
            downloadedCount = 0;
            // Integer division needs a non-empty imageNames: 3 images give a step of 33, so three
            // steps total 99, and more than 100 images give a step of 0.
            progressStep = (100 / imageNames.size());
            progressValue = progressStep;

            for(int i = 0; i < imageNames.size(); i++)
            {
                String url = imageNames.get(i);
                url = url.replace(" ", "%20");
                DownloadRequest downloadRequest = new DownloadRequest(url, directoryPath,
                        url.substring(url.lastIndexOf("/")), url.substring(url.lastIndexOf("/")), null);
                // The listener is registered for the request before starting it, so every request
                // already has a DownloadListener bound to this activity when it begins.
                DownloadManager.getInstance(this).setListener(downloadRequest, new DownloadListener(this));
                DownloadManager.getInstance(this).start(downloadRequest);
            }
        }else
            Toast.makeText(getApplicationContext(),"Turn on network connection.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Grid adapter that shows a preview per theme and marks themes whose folder does not yet exist
     * with a download icon.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        public LayoutInflater inflater;
        public Activity activity;
        public ArrayList<ThemeItem> themes;
        public DisplayImageOptions imageOptions;

        public ThemeAdapter(Activity activity, ArrayList<ThemeItem> themeItems)
        {
            inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            this.activity = activity;
            this.themes = themeItems;

            // Previews are cached in memory and on disk, honour EXIF orientation, and decode as
            // RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
            DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
            displayOptionsBuilder.cacheInMemory(true);
            displayOptionsBuilder.cacheOnDisk(true);
            displayOptionsBuilder.considerExifParams(true);
            displayOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);

            this.imageOptions = displayOptionsBuilder.build();
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
            return new ThemeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position)
        {
            // The holder is marked not recyclable, so its views are not reused for another
            // position.
            holder.setIsRecyclable(false);
            ThemeItem themeItem = themes.get(position);

            // The GIF view shows the preview drawable until the image loader reports back through
            // ImageLoadListener.
            holder.gifView.setImageResource(R.drawable.preview);

            // Items with an empty image path keep only the placeholder.
            if(!themeItem.getImagePath().equals(""))
                ImageLoader.getInstance().displayImage(themeItem.getImagePath(), holder.previewImage, this.imageOptions, new ImageLoadListener(this, holder));

            String directoryPath = Environment.getExternalStorageDirectory().toString() + File.separator + AppConfig.appFolderName + File.separator + "Theme"
                    + File.separator + "Theme" + themeItem.getFolderId();

            File themeFolder = new File(directoryPath);

            // The icon shows when Theme<folderId> is missing and hides once that folder exists.
            if(!themeFolder.exists())  holder.downloadIcon.setVisibility(View.VISIBLE);
            else holder.downloadIcon.setVisibility(View.GONE);

            holder.frame.setOnClickListener(new ThemeItemClickListener(this, themeItem));
        }

        @Override
        public int getItemCount() {
            return this.themes.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView downloadIcon, previewImage;
            public RelativeLayout frame;
            public GifView gifView;

            public ThemeViewHolder(View itemView)
            {
                super(itemView);
                this.downloadIcon = (ImageView) itemView.findViewById(R.id.imgDownload);
                this.previewImage = itemView.findViewById(R.id.imageView);
                this.frame = itemView.findViewById(R.id.mainFrame);
                this.gifView = itemView.findViewById(R.id.gifView);

            }
        }
    }

    /**
     * Loads one page of themes; the result string is the response "status", and "1" means success.
     */
    public class ThemeListTask extends AsyncTask<String, String, String>
    {
        public String status;
        // Filled in the background and handed to the shown grid only on the UI thread.
        public ArrayList<ThemeItem> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            // Only page 1 clears the list, so later pages append to what is shown.
            if(pageNumber == 1) {
                themes.clear();
            }
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params)
        {
            HttpClient httpClient = new HttpClient();
            // The page number is appended to the list URL, so page 2 requests the base URL
            // followed by "2".
            String json = httpClient.fetch(ApiConstants.THEME_LIST_URL + pageNumber);

            Log.e("Json", "Response from url: " + json);

            if (json != null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(json);
                    this.status = jsonObject.getString("status");

                    try{
                        nextPage = jsonObject.getString("next");
                    }catch (Exception e) {
                        nextPage = "0";
                    }

                    // Items are parsed only when status is "1", and go into loaded rather than
                    // themes so the shown list is changed only on the UI thread.
                    if(this.status.equals("1"))
                    {
                        JSONArray resultArray = jsonObject.getJSONArray("result");

                        for (int i = 0; i < resultArray.length(); i++)
                        {
                            JSONObject object = resultArray.getJSONObject(i);

                            ThemeItem themeItem = new ThemeItem();
                            themeItem.setMainFolderId(object.getString("mainFolder_id"));
                            themeItem.setSubFolderId(object.getString("subFolder_id"));
                            themeItem.setSubFolderName(object.getString("sub_folder_name"));
                            themeItem.setSubImagePath(object.getString("sub_image_path"));

                            loaded.add(themeItem);
                        }
                    }
                }
                catch (JSONException e)
                {
                    Log.e("Json", "Json parsing error: " + e.getMessage());
                }

            }
            else
                Log.e("Json", "Couldn't get json from server.");

            // Stays null when there was no response or parsing failed before "status" was read.
            return this.status;
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Whatever was parsed is appended before the status check, even if the status is not
            // "1".
            themes.addAll(loaded);

            try{
                // A null result throws here and is caught below, leaving the grid as it was.
                if(result.equals("1"))
                {
                    recyclerView.setVisibility(View.VISIBLE);

                    if(adapter == null)
                    {
                        // The first successful load with no themes hides the grid and creates no
                        // adapter, so a later load tries again to create one.
                        if(themes.size() == 0) recyclerView.setVisibility(View.GONE);
                        else
                        {
                            adapter = new ThemeAdapter(ThemeActivity.this, themes);
                            recyclerView.setAdapter(adapter);
                        }

                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else
                {
                    // On a non-success status the grid hides only if nothing has been loaded yet.
                    if(themes.size() == 0){
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the image names of the theme in themeSuffix and starts their download when the
     * response succeeds.
     */
    public class ThemeSearchTask extends AsyncTask<String, String, String>
    {
        public String status;
        public ProgressDialog waitDialog;
        @Override
        public void onPreExecute() {

            // Names are cleared first, so a failed search leaves an empty list and no download
            // starts.
            imageNames.clear();
            waitDialog = new ProgressDialog(ThemeActivity.this);
            waitDialog.setMessage("Please Wait...");
            waitDialog.setCancelable(true);
            waitDialog.show();

            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params)
        {
            HttpClient httpClient = new HttpClient();
            // The theme suffix is appended directly to the images URL.
            String json = httpClient.fetch(ApiConstants.THEME_IMAGES_URL+ themeSuffix);

            Log.e("Json", "Response from url: " + json);

            if (json != null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(json);
                    this.status = jsonObject.getString("status");
                    try{
                        nextPage = jsonObject.getString("next");
                    }catch (Exception e){
                        nextPage = "0";
                    }

                    if(this.status.equals("1"))
                    {
                        JSONArray resultArray = jsonObject.getJSONArray("result");

                        for (int i = 0; i < resultArray.length(); i++)
                        {
                            JSONObject object = resultArray.getJSONObject(i);
                            imageNames.add(object.getString("imageName"));
                        }
                    }
                }
                catch (JSONException e)
                {
                    Log.e("Json", "Json parsing error: " + e.getMessage());
                }

            }
            else
                Log.e("Json", "Couldn't get json from server.");

            return this.status;
        }

        @Override
        public void onPostExecute(String result)
        {
            super.onPostExecute(result);
            waitDialog.dismiss();

            try {

                // Requiring at least one name keeps startDownload from dividing by zero.
                if (result.equals("1") && imageNames.size() != 0) {
                    startDownload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The banner is added only when online; otherwise its layout is hidden and adView stays null.
     */
    public final void loadBanner()
    {
        LinearLayout bannerLayout = findViewById(R.id.bannerLayout);
        if(NetworkUtils.isNetworkAvailable(this))
        {
            bannerLayout.setVisibility(View.VISIBLE);
            // The placement id comes from the banner_fb string resource; the ad view is 90dp tall.
            this.adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb),AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

            adContainer.addView(adView);

            adView.setAdListener(new BannerAdListener(this));
            adView.loadAd();

        }else bannerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy()
    {
        // adView is null when the network was down at creation, so it is destroyed only if one was
        // made.
        if(this.adView != null) this.adView.destroy();
        super.onDestroy();
    }

}
