package com.talvano.shipmenttracker.managers;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.server.models.csvModels.UsDomesticPorts;
import com.talvano.shipmenttracker.utils.LogUtil;
import com.opencsv.CSVReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A helper class to parse the bundled CSV list of US domestic ports
 */
public class CsvParserManager {
    private final static String TAG = CsvParserManager.class.getSimpleName();
    private Context context;
    private static CsvParserManager instance;

    public static CsvParserManager getInstance() {
        if (instance == null) {
            instance = new CsvParserManager();
        }
        return instance;
    }

    public List<UsDomesticPorts> parseCSVFile() {
        try {
            // The application context is used so the parser keeps no activity alive.
            context = ShipmentTrackerApp.getInstance().getApplicationContext();

            Resources res = context.getResources();
            InputStream csv = res.openRawResource(R.raw.us_domestic_ports);
            // Closing the reader once every row is read closes the stream too.
            CSVReader reader = new CSVReader(new InputStreamReader(csv));

            // read all the lines and parse them from csv to model
            String[] nextLine;
            List<UsDomesticPorts> list = new ArrayList<>();
            // Every row is read, including any header row, and each must have at least three
            // columns.
            while ((nextLine = reader.readNext()) != null) {
                // nextLine[] is an array of values from the line
                UsDomesticPorts usDomesticPorts = new UsDomesticPorts();
                // Values are upper-cased, so lookups against this list must compare in upper case.
                usDomesticPorts.setFullTitle(nextLine[0].toUpperCase());
                usDomesticPorts.setShortTitle(nextLine[1].toUpperCase());
                usDomesticPorts.setId(nextLine[2].toUpperCase());

                list.add(usDomesticPorts);
            }
            reader.close();

            return list;
        } catch (Exception ex) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext()).add(Log.VERBOSE, TAG, "parseCSVFile ", ex);
        }

        return null;
    }

}
