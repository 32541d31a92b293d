/*
 * Background thread that parses the bundled province XML asset with a SAX handler, stores the
 * parsed provinces on the activity and then signals the activity's handler.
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

class ProvinceDataLoader extends Thread {

	final ProductEditActivity activity;

	ProvinceDataLoader(ProductEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AssetManager assetManager = activity.context.getAssets();

		try {
			InputStream inputStream = assetManager.open("province_data.xml");
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();

			SAXParser saxParser = saxParserFactory.newSAXParser();

			AddressXmlHandler handler = new AddressXmlHandler();

			saxParser.parse(inputStream, handler);
			inputStream.close();

			// Reached only when parsing completes; after any caught error provinces keeps its
			// previous value.
			activity.provinces = handler.getProvinces();

		} catch (IOException e) {

			Logger.error(activity.className, e.getMessage());

		} catch (ParserConfigurationException e) {

			Logger.error(activity.className, e.getMessage());
		} catch (SAXException e) {

			Logger.error(activity.className, e.getMessage());
		}
		// Message 444 is sent after success and after each of the three caught errors alike, so
		// receiving it does not prove provinces was set.
		activity.handler.sendEmptyMessage(444);

	}

}
