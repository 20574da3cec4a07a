package com.velvania.shopper;

import android.app.Activity;

import com.velvania.shopper.util.Encryptor;

public class ApplicationsManager {

    public static AppConfig instance;
    public static Activity mainClass;

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig appConfig() { return instance; }

    public static void setPackageName(String pkgName) {
        instance = new AppConfig(pkgName);
    }

    public static class AppConfig {
        private AppType appType;
        private StoreCategory category;
        private FontFamily fontFamily;
        private String serverUrl;
        private String storeName;
        private String clientKey;
        private Boolean priceVisible;
        private String defaultStoreName;
        private boolean passwordChangeDisabled, countryAutoDetect, multiProject, useAppNameAsTopic;

        AppConfig(String appId) {
            priceVisible = false;
            category = StoreCategory.Other;
            fontFamily = FontFamily.Montserrat;
            try {
                serverUrl = Encryptor.decrypt("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                storeName = Encryptor.decrypt("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                defaultStoreName = Encryptor.decrypt("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                clientKey = Encryptor.decrypt("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (appId) {
                case "com.velvania.demo":
                    storeName = "test";
                    appType = AppType.Demo;
                    break;
                case "com.velvania.supportdemo":
                    storeName = "appmobile";
                    appType = AppType.SupportDemo;
                    break;
                case "com.velvania.afiagida":
                    appType = AppType.AfiaGida;
                    break;
                case "com.velvania.ayyildiz":
                    appType = AppType.Ayyildiz;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.bikeandoutdoor":
                    appType = AppType.BikeAndOutdoor;
                    break;
                case "com.velvania.goldenrosestore":
                    appType = AppType.GoldenRoseStore;
                    break;
                case "com.velvania.kolaymama":
                    appType = AppType.Kolaymama;
                    break;
                case "com.velvania.marasmarket":
                    appType = AppType.Marasmarket;
                    break;
                case "com.velvania.ofiskutusu":
                    appType = AppType.OfisKutusu;
                    break;
                case "com.velvania.petihtiyac":
                    appType = AppType.Petihtiyac;
                    break;
                case "com.velvania.profsaracoglu":
                    appType = AppType.ProfSaracoglu;
                    break;
                case "com.velvania.rayaorganik":
                    appType = AppType.RayaOrganik;
                    break;
                case "com.velvania.roman2":
                    appType = AppType.Roman;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tantitoni":
                    appType = AppType.Tantitoni;
                    break;
                case "com.velvania.modaselvim":
                    appType = AppType.ModaSelvim;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.modasena":
                    appType = AppType.ModaSena;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tekbir":
                    appType = AppType.Tekbir;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.parfumevi":
                    appType = AppType.ParfumEvi;
                    break;
                case "com.velvania.robotistan":
                    appType = AppType.Robotistan;
                    break;
                case "com.velvania.homend":
                    appType = AppType.Homend;
                    break;
                case "com.velvania.tsoftmobile":
                    appType = AppType.VelvaniaMobile;
                    break;
                case "com.velvania.durusttoptan":
                    appType = AppType.DurustToptan;
                    break;
                case "com.velvania.teknolojipazar":
                    appType = AppType.TeknolojiPazar;
                    break;
                case "com.velvania.fakirshop":
                    appType = AppType.FakirShop;
                    break;
                case "com.velvania.markamama":
                    appType = AppType.MarkaMama;
                    break;
                case "com.velvania.burcutesettur":
                    appType = AppType.BurcuTesettur;
                    category = StoreCategory.Clothing;
                    break;
                case "com.vipbrands":
                    appType = AppType.VipBrands;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.asilmoda":
                    appType = AppType.Asilmoda;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.caykur":
                    appType = AppType.Caykur;
                    break;
                case "com.velvania.pazarium":
                    appType = AppType.Pazarium;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.aniyuzuk":
                    appType = AppType.AniYuzuk;
                    break;
                case "com.tsoftmulti.tesetturdiyari":
                    appType = AppType.TesetturDiyari;
                    priceVisible = true;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.reiskuyumculuk":
                    appType = AppType.ReisKuyumculuk;
                    break;
                case "com.velvania.kervanmobilya":
                    appType = AppType.KervanMobilya;
                    break;
                case "com.velvania.otokocparca":
                    appType = AppType.OtokocParca;
                    break;
                case "com.velvania.akmisa":
                    appType = AppType.Akmisa;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.pelagos":
                    appType = AppType.Pelagos;
                    break;
                case "com.velvania.bernardo":
                    appType = AppType.Bernardo;
                    break;
                case "com.velvania.biev":
                    appType = AppType.Biev;
                    break;
                case "com.velvania.phazz":
                    appType = AppType.Phazz;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.asmina":
                    appType = AppType.Asmina;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.bonservis":
                    appType = AppType.Bonservis;
                    break;
                case "com.velvania.ceyo":
                    appType = AppType.Ceyo;
                    break;
                case "com.velvania.marketsamm":
                    appType = AppType.MarketSamm;
                    break;
                case "com.velvania.tofisa":
                    appType = AppType.Tofisa;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tesbihane":
                    appType = AppType.Tesbihane;
                    break;
                case "com.velvania.nisavip":
                    appType = AppType.Nisavip;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.mizalle":
                    appType = AppType.Mizalle;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.mado":
                    storeName = defaultStoreName;
                    appType = AppType.Mado;
                    break;
                case "com.velvania.matmazel":
                    storeName = defaultStoreName;
                    appType = AppType.Matmazel;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tesetturpazari":
                    storeName = defaultStoreName;
                    appType = AppType.TesetturPazari;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tesbihanetr":
                    storeName = defaultStoreName;
                    appType = AppType.TesbihaneTR;
                    break;
                case "com.velvania.bazarea":
                    storeName = defaultStoreName;
                    appType = AppType.BazArea;
                    break;
                case "com.velvania.stamina":
                    storeName = defaultStoreName;
                    appType = AppType.Stamina;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.tesetturvemoda":
                    storeName = defaultStoreName;
                    appType = AppType.TesetturVeModa;
                    category = StoreCategory.Clothing;
                    break;

                case "com.velvania.direncnet":
                    storeName = defaultStoreName;
                    appType = AppType.DirencNet;
                    break;
                case "com.velvania.irfanhome2019":
                    storeName = defaultStoreName;
                    appType = AppType.IrfanHome2019;
                    break;
                case "com.velvania.hamzaefendi":
                    storeName = defaultStoreName;
                    appType = AppType.HamzaEfendi;
                    break;
                case "com.velvania.markastok":
                    storeName = defaultStoreName;
                    appType = AppType.MarkaStok;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.istanbulkitapcisi":
                    storeName = defaultStoreName;
                    appType = AppType.IstanbulKitapcisi;
                    break;
                case "com.velvania.hediyemistanbul":
                    storeName = defaultStoreName;
                    appType = AppType.HediyemIstanbul;
                    break;
                case "com.velvania.secilstore":
                    storeName = defaultStoreName;
                    appType = AppType.SecilStore;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.balparmak":
                    storeName = defaultStoreName;
                    appType = AppType.BalParmak;
                    break;
                case "com.velvania.ebebek":
                    storeName = defaultStoreName;
                    appType = AppType.Ebebek;
                    break;
                case "com.velvania.kozmobayi":
                    storeName = defaultStoreName;
                    appType = AppType.KozmoBayi;
                    break;
                case "com.velvania.arzum":
                    storeName = defaultStoreName;
                    appType = AppType.Arzum;
                    break;
                case "com.velvania.markapia":
                    storeName = defaultStoreName;
                    appType = AppType.Markapia;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.haciserif":
                    storeName = defaultStoreName;
                    appType = AppType.HaciSerif;
                    break;
                case "com.velvania.sertex":
                    storeName = defaultStoreName;
                    appType = AppType.Sertex;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.bektobacco":
                    storeName = defaultStoreName;
                    appType = AppType.BekTobacco;
                    break;
                case "com.velvania.tommylife":
                    storeName = defaultStoreName;
                    appType = AppType.TommyLife;
                    category = StoreCategory.Clothing;
                    break;case "com.velvania.modacizgi":
                    storeName = defaultStoreName;
                    appType = AppType.ModaCizgi;
                    category = StoreCategory.Clothing;
                    break;case "com.velvania.idilbaby":
                    storeName = defaultStoreName;
                    appType = AppType.IdilBaby;
                    break;
                case "com.velvania.modasahtesettur":
                    storeName = defaultStoreName;
                    appType = AppType.ModaSahTesettur;
                    break;
                case "com.velvania.brabantia":
                    storeName = defaultStoreName;
                    appType = AppType.Brabantia;
                    break;
                case "com.velvania.watches724":
                    storeName = defaultStoreName;
                    appType = AppType.Watches724;
                    break;
                case "com.velvania.sunglasses724":
                    storeName = defaultStoreName;
                    appType = AppType.Sunglasses724;
                    break;
                case "com.velvania.usa724":
                    storeName = defaultStoreName;
                    appType = AppType.Usa724;
                    break;
                case "com.velvania.arnetta":
                    storeName = defaultStoreName;
                    appType = AppType.Arnetta;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.shoppingshop":
                    storeName = defaultStoreName;
                    appType = AppType.ShoppingShop;
                    break;
                case "com.velvania.hskirtasiye":
                    storeName = defaultStoreName;
                    appType = AppType.HSKirtasiye;
                    break;
                case "com.velvania.artimagaza":
                    storeName = defaultStoreName;
                    appType = AppType.ArtiMagaza;
                    break;
                case "com.velvania.ozemleyasam":
                    storeName = defaultStoreName;
                    appType = AppType.OzemleYasam;
                    break;
                case "com.velvania.procsin":
                    storeName = defaultStoreName;
                    appType = AppType.Procsin;
                    break;
                case "com.velvania.fermentemutfagim":
                    storeName = defaultStoreName;
                    appType = AppType.FermenteMutfagim;
                    break;
                case "com.velvania.tedarikcimburada":
                    storeName = defaultStoreName;
                    appType = AppType.TedarikcimBurada;
                    break;
                case "com.velvania.fashpos":
                    storeName = defaultStoreName;
                    appType = AppType.Fashpos;
                    break;
                case "com.velvania.visionofsulz":
                    storeName = defaultStoreName;
                    appType = AppType.VisionOfSulz;
                    break;
                case "com.velvania.newwell":
                    storeName = defaultStoreName;
                    appType = AppType.NewWell;
                    break;
                case "com.velvania.welchstore":
                    storeName = defaultStoreName;
                    appType = AppType.WelchStore;
                    break;
                case "com.velvania.elmasokagi":
                    storeName = defaultStoreName;
                    appType = AppType.ElmaSokagi;
                    break;
                case "com.velvania.kitaploji":
                    storeName = defaultStoreName;
                    appType = AppType.Kitaploji;
                    break;
                case "com.velvania.hizlikartus":
                    storeName = defaultStoreName;
                    appType = AppType.HizliKartus;
                    break;
                case "com.exxe.selection":
                    storeName = defaultStoreName;
                    appType = AppType.ExxeSelection;
                    break;
                case "com.velvania.pourpur":
                    storeName = defaultStoreName;
                    appType = AppType.PourPur;
                    break;
                case "com.velvania.blackspade":
                    storeName = defaultStoreName;
                    appType = AppType.BlackSpade;
                    break;
                case "com.velvania.kitapaktif":
                    storeName = defaultStoreName;
                    appType = AppType.KitapAktif;
                    break;
                case "com.velvania.kutahyaporselen":
                    storeName = defaultStoreName;
                    appType = AppType.KutahyaPorselen;
                    break;
                case "com.velvania.duvee":
                    storeName = defaultStoreName;
                    appType = AppType.Duvee;
                    break;
                case "com.velvania.designerstore":
                    storeName = defaultStoreName;
                    appType = AppType.BerfugKiran;
                    break;
                case "com.velvania.robolinkmarket":
                    storeName = defaultStoreName;
                    appType = AppType.RobolinkMarket;
                    break;
                case "com.velvania.dijitall":
                    storeName = defaultStoreName;
                    appType = AppType.Dijitall;
                    break;
                case "com.velvania.wollex":
                    storeName = defaultStoreName;
                    appType = AppType.Wollex;
                    break;
                case "com.velvania.haytapshop":
                    storeName = defaultStoreName;
                    appType = AppType.HaytapShop;
                    break;
                case "com.velvania.karlidagmarket":
                    storeName = defaultStoreName;
                    appType = AppType.KarlidagMarket;
                    break;
                case "com.kuarkdijital.bkmkitap":
                    storeName = defaultStoreName;
                    appType = AppType.BkmKitap;
                    break;
                case "com.velvania.kitapkolik":
                    storeName = defaultStoreName;
                    appType = AppType.KitapKolik;
                    break;
                case "com.velvania.ascianne":
                    storeName = defaultStoreName;
                    appType = AppType.AsciAnne;
                    break;
                case "com.velvania.seraf":
                    storeName = defaultStoreName;
                    appType = AppType.Seraf;
                    break;
                case "com.velvania.haibrag":
                    storeName = defaultStoreName;
                    appType = AppType.Haibrag;
                    break;
                case "com.velvania.bilcee":
                    storeName = defaultStoreName;
                    appType = AppType.Bilcee;
                    break;
                case "com.velvania.besler":
                    storeName = defaultStoreName;
                    appType = AppType.Besler;
                    break;
                case "com.velvania.aryahome":
                    storeName = defaultStoreName;
                    appType = AppType.AryaHome;
                    break;
                case "com.velvania.petkurye":
                    storeName = defaultStoreName;
                    appType = AppType.PetKurye;
                    break;
                case "com.velvania.tepehome":
                    storeName = defaultStoreName;
                    appType = AppType.TepeHome;
                    break;
                case "com.velvania.siyahinci":
                    storeName = defaultStoreName;
                    appType = AppType.SiyahInci;
                    break;
                case "com.velvania.bahcedentat":
                    storeName = defaultStoreName;
                    appType = AppType.BahcedenTat;
                    break;
                case "com.velvania.sequel":
                    storeName = defaultStoreName;
                    appType = AppType.Sequel;
                    break;
                case "com.velvania.tazeye":
                    storeName = defaultStoreName;
                    appType = AppType.TazeYe;
                    break;
                case "com.velvania.altinogullari":
                    storeName = defaultStoreName;
                    appType = AppType.AltinOgullari;
                    break;
                case "com.velvania.terzidukkani":
                    fontFamily = FontFamily.Inter;
                    storeName = defaultStoreName;
                    appType = AppType.TerziDukkani;
                    break;
                case "com.velvania.butikzade":
                    storeName = defaultStoreName;
                    appType = AppType.Butikzade;
                    break;
                case "com.bursaipek.store":
                    storeName = defaultStoreName;
                    appType = AppType.BursaIpek;
                    break;
                case "com.velvania.kitabevimiz":
                    storeName = defaultStoreName;
                    appType = AppType.KitabEvimiz;
                    break;
                case "com.velvania.sanalpaketim":
                    storeName = defaultStoreName;
                    appType = AppType.SanalPaketim;
                    break;
                case "com.velvania.elizamoda":
                    storeName = defaultStoreName;
                    appType = AppType.ElizaModa;
                    break;
                case "com.velvania.aryamoda":
                    storeName = defaultStoreName;
                    appType = AppType.AryaModa;
                    break;
                case "com.velvania.minturkia":
                    storeName = defaultStoreName;
                    appType = AppType.Minturkia;
                    break;
                case "com.velvania.modakasmir":
                    storeName = defaultStoreName;
                    appType = AppType.ModaKasmir;
                    break;
                case "com.velvania.kanaryakasabi":
                    storeName = defaultStoreName;
                    appType = AppType.KanaryaKasabi;
                    break;
                case "com.velvania.klikkolik":
                    storeName = defaultStoreName;
                    appType = AppType.KlikKolik;
                    break;
                case "com.velvania.mobilup":
                    storeName = defaultStoreName;
                    appType = AppType.Mobilup;
                    break;
                case "com.velvania.ikincieltelefon":
                    storeName = defaultStoreName;
                    appType = AppType.IkinciElTelefon;
                    break;
                case "com.velvania.lufian":
                    storeName = defaultStoreName;
                    appType = AppType.Lufian;
                    break;
                case "com.velvania.btmmoda":
                    storeName = defaultStoreName;
                    appType = AppType.BtmModa;
                    break;
                case "com.velvania.asfora":
                    storeName = defaultStoreName;
                    appType = AppType.Asfora;
                    break;
                case "com.velvania.wuw":
                    storeName = defaultStoreName;
                    appType = AppType.Wuw;
                    break;
                case "com.velvania.piserro":
                    storeName = defaultStoreName;
                    appType = AppType.Piserro;
                    break;
                case "com.velvania.kitapci":
                    storeName = defaultStoreName;
                    appType = AppType.Kitapci;
                    break;
                case "com.velvania.cappmoda":
                    storeName = defaultStoreName;
                    appType = AppType.Cappmoda;
                    break;
                case "com.velvania.bondnon":
                    storeName = defaultStoreName;
                    appType = AppType.Bondnon;
                    break;
                default:
                    appType = AppType.Demo;
                    break;
            }
        }

        public AppType getAppType() {
            return appType;
        }

        public AppType appType() { return appType; }

        public AppType getApplicationType() { return appType; }

        /** The shop server's REST root: system property shop.host, default this machine. */
        public String getHost() {
            return System.getProperty("shop.host", "http://localhost:8080/rest1/");
        }

        public String getUserId() { return storeName; }

        public String getLoginName() { return storeName; }

        public String getPassword() { return clientKey; }

        public String getPass() { return clientKey; }

        public boolean isPasswordChangeDisabled() { return passwordChangeDisabled; }

        public boolean isCountryAutoDetect() { return countryAutoDetect; }

        public boolean isMultiProject() { return multiProject; }

        public boolean getUseAppNameAsTopic() { return useAppNameAsTopic; }

        public StoreCategory getCategory() {
            return category;
        }

        public FontFamily getFontFamily() {
            return fontFamily;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getClientKey() {
            return clientKey;
        }

        public String getStoreName() {
            return storeName;
        }

        public Boolean isPriceVisible() {
            return priceVisible;
        }
    }

    public enum StoreCategory {
        Clothing, Other
    }

    public enum FontFamily {
        Inter("Inter-Regular-slnt=0.ttf",
                "Inter-Medium-slnt=0.ttf",
                "Inter-SemiBold-slnt=0.ttf",
                "Inter-Bold-slnt=0.ttf"),
        Montserrat("Montserrat-Regular.ttf",
                "Montserrat-Medium.ttf",
                "Montserrat-SemiBold.ttf",
                "Montserrat-Bold.ttf"),
        Poppins("Poppins-Regular.ttf",
                "Poppins-Medium.ttf",
                "Poppins-SemiBold.ttf",
                "Poppins-Bold.ttf"),
        Avenir("AvenirNextLTPro-Regular.ttf",
                "AvenirLTStdMedium.ttf",
                "AvenirNextLTPro-DemiBold.ttf",
                "AvenirNextLTPro-Bold.ttf");

        private final String regular;
        private final String medium;
        private final String semiBold;
        private final String bold;

        FontFamily(String regular, String medium, String semiBold, String bold) {
            this.regular = regular;
            this.medium = medium;
            this.semiBold = semiBold;
            this.bold = bold;
        }

        public String getBold() {
            return bold;
        }

        public String getMedium() {
            return medium;
        }

        public String getRegular() {
            return regular;
        }

        public String getSemiBold() {
            return semiBold;
        }
    }

    public enum AppType {
        VelvaniaMobile, Demo, SupportDemo,
        AfiaGida,
        Ayyildiz,
        BikeAndOutdoor,
        GoldenRoseStore,
        Kolaymama,
        Marasmarket,
        OfisKutusu,
        Petihtiyac,
        ProfSaracoglu,
        RayaOrganik,
        Roman,
        Tantitoni,
        VipBrands,
        ModaSelvim,
        ModaSena,
        Tekbir,
        ParfumEvi,
        Robotistan,
        Homend,
        DurustToptan,
        TeknolojiPazar,
        FakirShop,
        MarkaMama,
        BurcuTesettur,
        Caykur,
        Asilmoda,
        Pazarium,
        AniYuzuk,
        TesetturDiyari,
        ReisKuyumculuk,
        KervanMobilya,
        OtokocParca,
        Akmisa,
        Pelagos,
        Bernardo,
        Biev,
        Phazz,
        Asmina,
        Ceyo,
        Bonservis,
        MarketSamm,
        Tofisa,
        Tesbihane,
        Nisavip,
        Mizalle,
        Mado,
        Matmazel,
        TesetturPazari,
        TesbihaneTR,
        BazArea,
        Stamina,
        TesetturVeModa,
        DirencNet,
        IrfanHome2019,
        HamzaEfendi,
        MarkaStok,
        IstanbulKitapcisi,
        HediyemIstanbul,
        SecilStore,
        BalParmak,
        Ebebek,
        KozmoBayi,
        Arzum,
        Markapia,
        HaciSerif,
        Sertex,
        BekTobacco,
        TommyLife,
        ModaCizgi,
        IdilBaby,
        ModaSahTesettur,
        Brabantia,
        Watches724,
        Sunglasses724,
        Usa724,
        Arnetta,
        ShoppingShop,
        HSKirtasiye,
        ArtiMagaza,
        OzemleYasam,
        Procsin,
        FermenteMutfagim,
        TedarikcimBurada,
        Fashpos,
        VisionOfSulz,
        NewWell,
        WelchStore,
        ElmaSokagi,
        Kitaploji,
        HizliKartus,
        ExxeSelection,
        PourPur,
        BlackSpade,
        KitapAktif,
        KutahyaPorselen,
        Duvee,
        BerfugKiran,
        RobolinkMarket,
        Dijitall,
        Wollex,
        HaytapShop,
        KarlidagMarket,
        BkmKitap,
        KitapKolik,
        AsciAnne,
        Seraf,
        Haibrag,
        Bilcee,
        Besler,
        AryaHome,
        PetKurye,
        TepeHome,
        SiyahInci,
        BahcedenTat,
        Sequel,
        TazeYe,
        AltinOgullari,
        TerziDukkani,
        Butikzade,
        BursaIpek,
        KitabEvimiz,
        SanalPaketim,
        ElizaModa,
        AryaModa,
        Minturkia,
        ModaKasmir,
        KanaryaKasabi,
        KlikKolik,
        Mobilup,
        IkinciElTelefon,
        Lufian,
        BtmModa,
        Asfora,
        Wuw,
        Piserro,
        Kitapci,
        Cappmoda,
        Bondnon
    }
}
