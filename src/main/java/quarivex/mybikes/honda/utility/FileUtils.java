/*
 * Packs the listed files into one zip inside a folder named after the app, under the public
 * Downloads directory, and returns the path of the zip. Each input becomes a flat entry named only
 * by its file name. Read and write errors are printed, not thrown, and the path is returned either
 * way, so the returned path does not prove the archive is complete.
 */
package quarivex.mybikes.honda.utility;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    public static String zipFiles(Context mContext, String zipFileName, List<String> filePaths) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DeviceUtils.getApplicationName(mContext));

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // ".zip" is appended here, so callers pass the name without an extension. An existing file
        // with that name is overwritten.
        String zipPath = mediaStorageDir.getPath() + File.separator + zipFileName + ".zip";
        FileOutputStream fos=null;
        try {
            fos = new FileOutputStream(zipPath);
            ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos));
            for (String filePath:
                    filePaths) {
                File input = new File(filePath);
                FileInputStream fis = new FileInputStream(input);
                try {
                    // Two inputs with the same file name make putNextEntry throw ZipException,
                    // which ends the whole loop.
                    ZipEntry ze = new ZipEntry(input.getName());
                    zipOut.putNextEntry(ze);
                    // Copies in 4 KiB chunks until read returns -1.
                    byte[] tmp = new byte[4*1024];
                    int size = 0;
                    while((size = fis.read(tmp)) != -1){
                        zipOut.write(tmp, 0, size);
                    }
                    zipOut.flush();
                } finally {
                    fis.close();
                }
            }
            // Closing writes the zip's central directory. Without this step the file on disk is
            // not a readable archive.
            zipOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Covers failures that happen before zipOut.close, so the file handle is still
            // released.
            if (fos!=null){
                try {
                    fos.close();
                }catch (Exception ex){
                }
            }
        }

        return zipPath;

    }
}
