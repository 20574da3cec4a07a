/*
 * Application subclass that builds process-wide state at startup. attachBaseContext installs
 * MultiDex. onCreate then stores the instance statically, applies the saved language, registers
 * the package name, and sets up fonts, vector drawables, Facebook app events and Firebase
 * Analytics. It also swaps the launcher icon alias on the customer's birthday and publishes three
 * launcher shortcuts. Static getters give the rest of the app the application context, the
 * analytics object and the holder fields. Which icon is showing is kept in ShopperPreferences, so
 * each start can compare it with today's date.
 */
package com.velvania.shopper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvania.mado.R;
import com.velvania.shopper.app_modules.basket.BasketHolder;
import com.velvania.shopper.app_modules.product_detail.ProductDetailHolder;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryHolder;
import com.velvania.shopper.app_modules.showcase.AppCallbackRegistry;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.util.LocaleHelper;
import com.velvania.shopper.util.Logger;

import java.util.Arrays;
import java.util.Calendar;

public class VelvaniaApplication extends Application
{
	/**
	 * Set at the start of onCreate; getAppContext dereferences it, so that call fails if made
	 * before the application is created.
	 */
	private static VelvaniaApplication instance;
	/**
	 * Null until onCreate assigns it.
	 */
	private static FirebaseAnalytics analytics;
	private static ProductDetailHolder productDetail = null;
	private static BasketHolder basket = null;
	private static ProductGalleryHolder productGallery = null;
	private static AppCallbackRegistry showcase = null;

	// Enables the wanted launcher alias and disables the other one
	private void switchAppIcon(Boolean switchToBirthdayAppIcon)
	{
		// Both alias names are built on the fixed package string com.velvania.mado, not on
		// getPackageName(). DONT_KILL_APP keeps the process running while the launcher entry
		// changes.
		getPackageManager().setComponentEnabledSetting(new ComponentName("com.velvania.mado", "com.velvania.mado" + (switchToBirthdayAppIcon ? ".BirthDay" : ".Original")), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		getPackageManager().setComponentEnabledSetting(new ComponentName("com.velvania.mado", "com.velvania.mado" + (switchToBirthdayAppIcon ? ".Original" : ".BirthDay")), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		// Recorded so the next start knows which alias is live without asking the package manager.
		ShopperPreferences.instance.setDisplayedBirthdayAppIcon(switchToBirthdayAppIcon);
	}

	/**
	 * Picks the birthday alias when today's day and month match the stored birthday, and the
	 * original alias otherwise. A stored birthday of 0 means none was entered.
	 */
	private void updateBirthdayIcon()
	{
		final ShopperPreferences pref = ShopperPreferences.instance;
		// Only the Marasmarket app type gets icon switching; every other type returns before
		// touching any component.
		if (ApplicationsManager.getInstance().getAppType() != ApplicationsManager.AppType.Marasmarket)
		{
			Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Sadece Demo Mağaza uygulamasında çalışacak. farklı müşteri isterse burayı değiştir.");
			return;
		}

		// Restores the original icon if the birthday was cleared while the birthday icon was
		// showing. The next check then returns, so this is the only change in that case.
		if (pref.getCustomerBirthDay() == 0 && pref.isDisplayedBirthdayAppIcon())
		{
			Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Doğum yok ama ikon doğum gününde kalmış. Original haline alınıyor.");
			switchAppIcon(false);
		}

		if (pref.getCustomerBirthDay() == 0)
		{
			Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Doğum günü hiç girilmemiş");
			return;
		}

		final Calendar todayCal = Calendar.getInstance();
		final Calendar birthdayCal = Calendar.getInstance();
		// The stored birthday is in seconds
		birthdayCal.setTimeInMillis(pref.getCustomerBirthDay() * 1000L);
		// The year is ignored, so a birthday stored for 14 March 1990 matches any 14 March. Both
		// calendars use the device's default time zone.
		if ((todayCal.get(Calendar.DATE) != birthdayCal.get(Calendar.DATE)) || (todayCal.get(Calendar.MONTH) != birthdayCal.get(Calendar.MONTH)))
		{
			if (pref.isDisplayedBirthdayAppIcon())
			{
				Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Doğum günü bitti. icon eski haline getiriliyor.");
				switchAppIcon(false);
			}
			else
			{
				Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Herhangi bir icon değişikliği operasyonu yapılmıyor.");
			}

			return;
		}
		else
		{
			// Switches only when the birthday icon is not already showing, so later starts on the
			// same day leave the component settings alone.
			if (!pref.isDisplayedBirthdayAppIcon())
			{
				Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Doğum günü tarihler aynı. Daha önce icon değiştirilmemiş, şimdi değiştirilecek.");
				switchAppIcon(true);
			}
			else
			{
				Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "Doğum günü devam ediyor. Herhangi bir değişiklik yapılmayacak.");
			}
		}
	}

	public static BasketHolder getBasket()
	{
		return basket;
	}

	public static Context getAppContext()
	{
		return VelvaniaApplication.instance.getApplicationContext();
	}

	public static Context getContext()
	{
		return getAppContext();
	}

	public static FirebaseAnalytics getAnalytics()
	{
		return analytics;
	}

	public static ProductDetailHolder getProductDetail()
	{
		return productDetail;
	}

	public static ProductGalleryHolder getProductGallery()
	{
		return productGallery;
	}

	public static AppCallbackRegistry getShowcase()
	{
		return showcase;
	}

	private void createShortcuts()
	{
		// ShortcutManager exists only from API 25, so older devices get no shortcuts.
		if (Build.VERSION.SDK_INT < 25)
		{
			return;
		}
		final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

		final String orders_url = "velvania://" + getString(R.string.app_host) + "/shortcut/orders";
		final ShortcutInfo shortcutOrders = new ShortcutInfo.Builder(this, "orders")
				.setShortLabel(getString(R.string.shortcut_orders_short_label))
				.setLongLabel(getString(R.string.shortcut_orders_long_label))
				.setIcon(Icon.createWithResource(this, R.drawable.ic_orders_black))
				.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(orders_url)))
				.build();

		final String basket_url = "velvania://" + getString(R.string.app_host) + "/shortcut/basket";
		final ShortcutInfo shortcutBasket = new ShortcutInfo.Builder(this, "basket")
				.setShortLabel(getString(R.string.shortcut_basket_short_label))
				.setLongLabel(getString(R.string.shortcut_basket_long_label))
				.setIcon(Icon.createWithResource(this, R.drawable.ic_cart_black))
				.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(basket_url)))
				.build();

		final String search_url = "velvania://" + getString(R.string.app_host) + "/shortcut/search";
		final ShortcutInfo shortcutSearch = new ShortcutInfo.Builder(this, "search")
				.setShortLabel(getString(R.string.shortcut_search_short_label))
				.setLongLabel(getString(R.string.shortcut_search_long_label))
				.setIcon(Icon.createWithResource(this, R.drawable.ic_search_black))
				.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(search_url)))
				.build();

		try
		{
			// Replaces the whole set of dynamic shortcuts on every start, so the same three ids
			// are republished rather than piling up. Only Error is caught here; exceptions
			// propagate into onCreate.
			shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutSearch, shortcutBasket, shortcutOrders));
		}
		catch (Error error)
		{
			Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), error.getLocalizedMessage());
		}
	}

	@Override
	protected void attachBaseContext(final Context base)
	{
		super.attachBaseContext(base);

		// Installed here, before onCreate runs, so classes in secondary dex files can be loaded
		// during startup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate()
	{
		// Assigned before super.onCreate so getAppContext works for anything that runs during the
		// rest of startup.
		instance = this;
		super.onCreate();
		// The language stored in preferences is applied before any other setup step.
		LocaleHelper.INSTANCE.setLocale(this, ShopperPreferences.instance.getLanguage());

		Log.d("VelvaniaApplication", "onCreate");

		// Registered before updateBirthdayIcon asks ApplicationsManager for the app type.
		ApplicationsManager.setPackageName(this.getPackageName());
		Logger.INSTANCE.d(VelvaniaApplication.class.getSimpleName(), "packageName :" +this.getPackageName());

		AppFonts.init();

		// Allow vector drawables from resources on older platforms
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		com.facebook.appevents.AppEventsLogger.activateApp(this);
		analytics = FirebaseAnalytics.getInstance(this);

		updateBirthdayIcon();
		// Runs last, after the icon check, and needs only resources and the system
		// ShortcutManager.
		createShortcuts();
	}
}
