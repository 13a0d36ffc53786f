package com.belverix.android.ad;

import android.content.Context;

import com.belverix.android.model.CarouselImage;
import com.belverix.android.util.ImageCacheUtils;
import com.belverix.android.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's image into the "adCache" folder under the ad's name and, once the file is
 * complete, records the ad in AdRepository. save() blocks: MainActivity calls it on the worker
 * thread that fetched the ad list.
 */
public class AdImageSaver {

    private final Context context;
    private final AdRepository adRepository;

    public AdImageSaver(Context context) {
        this.context = context.getApplicationContext();
        this.adRepository = new AdRepository(context);
    }

    /**
     * An ad whose image fails to download is not recorded, so no ad is shown without its image.
     */
    public void save(CarouselImage image) {
        File dir = ImageCacheUtils.getCacheDir(context, "adCache");
        File file = new File(dir, image.getName());
        File partFile = new File(dir, image.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(image.getImageUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("ad image " + image.getImageUrl() + " -> HTTP " + connection.getResponseCode());
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            if (file.exists()) {
                file.delete();
            }
            if (partFile.renameTo(file)) {
                adRepository.add(image);
            }
        } catch (Exception e) {
            Logger.log("ad image " + image.getImageUrl() + " failed:" + e.toString());
            partFile.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
