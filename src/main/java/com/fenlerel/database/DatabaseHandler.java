package com.fenlerel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlerel.models.Country;

import java.util.List;

/**
 * Local cache of the full country list, so screens can look a country up by its ISO3 code
 * without a network call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "fenlerel.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_COUNTRIES = "countries";
    private static DatabaseHandler mInstance;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized, so two threads never build two helpers. It holds the application context so
     * that no Activity is kept alive.
     */
    public static synchronized DatabaseHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseHandler(context.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Iso3Code is the primary key, so each country is stored once and a second insert of the
        // same code replaces the row.
        db.execSQL("CREATE TABLE " + TABLE_COUNTRIES + " (Iso3Code TEXT PRIMARY KEY, Status TEXT, CountryName TEXT,"
                + " IsoNumericCode TEXT, Iso2Code TEXT, DialingCode TEXT, CurrencyIsoCode TEXT, Nationality TEXT, Continent TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops every cached country; insertAllCountries must fill the table
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRIES);
        onCreate(db);
    }

    /**
     * Returns true only when every row was written. An empty list commits no rows and still
     * returns true.
     */
    public boolean insertAllCountries(List<Country> countries) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the whole list, so either all countries are stored or none are.
        db.beginTransaction();
        try {
            for (Country country : countries) {
                ContentValues values = new ContentValues();
                values.put("Iso3Code", country.getIso3Code());
                values.put("Status", country.getStatus());
                values.put("CountryName", country.getCountryName());
                values.put("IsoNumericCode", country.getIsoNumericCode());
                values.put("Iso2Code", country.getIso2Code());
                values.put("DialingCode", country.getDialingCode());
                values.put("CurrencyIsoCode", country.getCurrencyIsoCode());
                values.put("Nationality", country.getNationality());
                values.put("Continent", country.getContinent());
                // CONFLICT_REPLACE keeps the last of duplicate codes. -1 means the insert failed;
                // returning before setTransactionSuccessful makes endTransaction roll back every
                // row written so far.
                if (db.insertWithOnConflict(TABLE_COUNTRIES, null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns null when iso3 is null or no row matches. The match is exact, so letter case must
     * agree.
     */
    public Country getCountryByISO3(String iso3) {
        if (iso3 == null) {
            return null;
        }
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = getReadableDatabase().query(TABLE_COUNTRIES, null, "Iso3Code = ?", new String[]{iso3}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Country country = new Country();
            country.setIso3Code(cursor.getString(cursor.getColumnIndexOrThrow("Iso3Code")));
            country.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("Status")));
            country.setCountryName(cursor.getString(cursor.getColumnIndexOrThrow("CountryName")));
            country.setIsoNumericCode(cursor.getString(cursor.getColumnIndexOrThrow("IsoNumericCode")));
            country.setIso2Code(cursor.getString(cursor.getColumnIndexOrThrow("Iso2Code")));
            country.setDialingCode(cursor.getString(cursor.getColumnIndexOrThrow("DialingCode")));
            country.setCurrencyIsoCode(cursor.getString(cursor.getColumnIndexOrThrow("CurrencyIsoCode")));
            country.setNationality(cursor.getString(cursor.getColumnIndexOrThrow("Nationality")));
            country.setContinent(cursor.getString(cursor.getColumnIndexOrThrow("Continent")));
            return country;
        }
    }
}
