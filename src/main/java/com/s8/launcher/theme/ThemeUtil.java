package com.s8.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The icons of an installed icon pack or theme app, read from the XML files in its assets:
 * drawable.xml lists its icon names under category titles (kept as "<>Title"), appfilter.xml
 * tells which app component each icon is drawn for.
 */
public class ThemeUtil {
    private final boolean mByComponent;
    /**
     * Never cleared, so a second setThemePackage call appends to the first call's entries.
     */
    private final ArrayList<String> mDrawableList = new ArrayList<>();
    private final HashMap<String, String> mDrawableHashMap = new HashMap<>();

    /** byComponent: the app filter map is keyed by component (else by icon name, giving the component). */
    public ThemeUtil(boolean byComponent) {
        mByComponent = byComponent;
    }

    /** Reads the package's drawable.xml and appfilter.xml, where it has them. */
    public void setThemePackage(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, SAXException, ParserConfigurationException {
        AssetManager assets = context.getPackageManager().getResourcesForApplication(packageName).getAssets();
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attrs) {
                String drawable = attrs.getValue("drawable");
                String component = attrs.getValue("component");
                // Category rows become "<>Title" markers, so the list interleaves headers with the
                // icon names that follow them.
                if ("category".equals(qName)) {
                    mDrawableList.add("<>" + attrs.getValue("title"));
                } else if (drawable != null && component == null) {
                    mDrawableList.add(drawable);
                } else if (drawable != null) {
                    // With component="X" drawable="y", X maps to y when byComponent, else y maps
                    // to X. A later duplicate key replaces the earlier one, and entries with no
                    // drawable are dropped.
                    mDrawableHashMap.put(mByComponent ? component : drawable, mByComponent ? drawable : component);
                }
            }
        };
        for (String file : new String[] { "drawable.xml", "appfilter.xml" }) {
            // assets.list("") names only top-level asset files; a package without the file is
            // skipped with no error.
            if (Arrays.asList(assets.list("")).contains(file)) {
                parser.parse(assets.open(file), handler);
            }
        }
    }

    public ArrayList<String> getDrawableList() {
        return mDrawableList;
    }

    public HashMap<String, String> getDrawableHashMap() {
        return mDrawableHashMap;
    }
}
