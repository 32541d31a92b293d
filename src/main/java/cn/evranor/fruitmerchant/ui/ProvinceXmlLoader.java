/*
 * Loads the province, city and district tree on a background thread. It opens province_data.xml
 * from the app assets, streams it through a SAX parser with AddressXmlHandler, and stores the
 * resulting list in activity.provinces. Message 444 is then posted to the activity's handler,
 * where RegisterMessageHandler hides the wait dialog and opens the address picker.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.res.AssetManager;

import cn.evranor.fruitmerchant.address.AddressXmlHandler;
import cn.evranor.fruitmerchant.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

class ProvinceXmlLoader extends Thread {
    final RegisterActivity activity;

    ProvinceXmlLoader(RegisterActivity registeractivity)
    {
        super();
        activity = registeractivity;
    }

    public void run()
    {
        AssetManager assetmanager = activity.context.getAssets();
        try
        {
            InputStream inputstream = assetmanager.open("province_data.xml");
            SAXParser saxparser = SAXParserFactory.newInstance().newSAXParser();
            AddressXmlHandler addressxmlhandler = new AddressXmlHandler();
            saxparser.parse(inputstream, addressxmlhandler);
            inputstream.close();
            activity.provinces = addressxmlhandler.getProvinces();
        }
        catch(IOException ioexception)
        {
            Logger.error(activity.className, ioexception.getMessage());
        }
        catch(ParserConfigurationException parserconfigurationexception)
        {
            Logger.error(activity.className, parserconfigurationexception.getMessage());
        }
        catch(SAXException saxexception)
        {
            Logger.error(activity.className, saxexception.getMessage());
        }
        // Sent after the try block, so the waiting screen is released on success and on any of the
        // caught failures alike.
        activity.handler.sendEmptyMessage(444);
    }
}
