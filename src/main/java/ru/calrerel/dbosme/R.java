package ru.calrerel.dbosme;

public final class R {
  private R() {}

  public static final class anim {
    public static int cursor_animation = 0x7f01001f;

    public static int fragment_fade_enter = 0x7f010024;

    private anim() {}
  }

  public static final class attr {
    public static int clipShadow = 0x7f0401dd;

    public static int compatEvelation = 0x7f040235;

    public static int forceClip = 0x7f040339;

    public static int isTranslucent = 0x7f040390;

    public static int prefix = 0x7f04057d;

    public static int progress_bar = 0x7f04058a;

    private attr() {}
  }

  public static final class color {
    public static int colorFingerPrint = 0x7f060054;

    public static int color_blue_1 = 0x7f06005d;

    public static int color_gray3 = 0x7f060066;

    public static int color_gray4 = 0x7f060067;

    public static int color_gray5 = 0x7f060068;

    public static int color_red = 0x7f060071;

    public static int color_red_appeal_background = 0x7f060072;

    public static int color_red_dark = 0x7f060073;

    public static int color_secondary_button = 0x7f060075;

    public static int color_white_40 = 0x7f06007f;

    public static int item_menu_tint = 0x7f060101;

    public static int subtitle_appeal = 0x7f0603cc;

    private color() {}
  }

  public static final class dimen {
    public static int alert_height = 0x7f070051;

    public static int dimen_12 = 0x7f070094;

    public static int dimen_16 = 0x7f070095;

    public static int dimen_4 = 0x7f070096;

    public static int dimen_8 = 0x7f070097;

    public static int divider_height = 0x7f07009a;

    public static int sticky_header_height = 0x7f0703e4;

    public static int text_size_20 = 0x7f0703ea;

    private dimen() {}
  }

  public static final class drawable {
    public static int background_gray_with_radius = 0x7f0800b9;

    public static int background_splash = 0x7f0800c3;

    public static int check_box_selector_small = 0x7f0800df;

    public static int custom_btn_rectangle = 0x7f0800f5;

    public static int ic_account = 0x7f08013e;

    public static int ic_account_default = 0x7f08013f;

    public static int ic_badge = 0x7f0801d6;

    public static int ic_chat = 0x7f080277;

    public static int ic_chat_default = 0x7f08027a;

    public static int ic_check = 0x7f080283;

    public static int ic_check_disable_small = 0x7f080296;

    public static int ic_check_small = 0x7f0802a2;

    public static int ic_create = 0x7f08032d;

    public static int ic_create_default = 0x7f08032e;

    public static int ic_documents = 0x7f0803a8;

    public static int ic_documents_default = 0x7f0803a9;

    public static int ic_icon_stroke = 0x7f080523;

    public static int ic_launcher = 0x7f080580;

    public static int ic_launcher_round = 0x7f080581;

    public static int ic_logo_splash = 0x7f08059b;

    public static int ic_main_screen_disabled = 0x7f0805b3;

    public static int ic_main_screen_enabled = 0x7f0805b4;

    public static int ic_menu_account = 0x7f0805c7;

    public static int ic_menu_chat = 0x7f0805c8;

    public static int ic_menu_create = 0x7f0805c9;

    public static int ic_menu_document = 0x7f0805ca;

    public static int ic_menu_main_screen = 0x7f0805cb;

    public static int ic_menu_more = 0x7f0805cc;

    public static int ic_more = 0x7f080603;

    public static int ic_more_default = 0x7f080604;

    public static int ic_uncheck = 0x7f080967;

    public static int ic_uncheck_small = 0x7f080968;

    private drawable() {}
  }

  public static final class font {
    public static int noto_sans_regular = 0x7f09001f;

    public static int open_sans_bold = 0x7f090020;

    public static int open_sans_regular = 0x7f090021;

    public static int roboto_bold = 0x7f090022;

    public static int roboto_light = 0x7f090023;

    public static int roboto_medium = 0x7f090024;

    public static int roboto_regular = 0x7f090025;

    private font() {}
  }

  public static final class id {
    public static int SbpFixedQrFragment = 0x7f0a0013;

    public static int aboutFragment = 0x7f0a001b;

    public static int accountsCompositeFragment = 0x7f0a004c;

    public static int accountsCreateFragment = 0x7f0a004d;

    public static int accountsCreateGraph = 0x7f0a004e;

    public static int accountsCreateSmsFragment = 0x7f0a004f;

    public static int action_NotificationsHistory_to_NotificationDetails = 0x7f0a0062;

    public static int action_accountFragment_to_bankFileListFragment = 0x7f0a0063;

    public static int action_accountFragment_to_cardsFragment = 0x7f0a0064;

    public static int action_accountFragment_to_restrictionsFragment = 0x7f0a0065;

    public static int action_accountsCreateFragment_to_accountsCreateSmsFragment = 0x7f0a0066;

    public static int action_accountsFragment_to_replenishByCardFragment = 0x7f0a0067;

    public static int action_appealMainFragment_to_appealSmsConfirmFragment = 0x7f0a0068;

    public static int action_authorizationFragment_to_pincodeSetupFragment = 0x7f0a0069;

    public static int action_balancePercentFragment_to_BalancePercentSmsFragment = 0x7f0a006a;

    public static int action_balancePercentFragment_to_tariffFragment = 0x7f0a006b;

    public static int action_billSms_to_billResult = 0x7f0a0073;

    public static int action_corpCardsCashback_to_corpCashbackSmsFragment = 0x7f0a0076;

    public static int action_creditBidFragment_to_creditBidRequestFragment = 0x7f0a0077;

    public static int action_creditsFragment_to_creditDetailsFragment = 0x7f0a0078;

    public static int action_creditsFragment_to_creditLimitFragment = 0x7f0a0079;

    public static int action_credits_offers_to_info = 0x7f0a007a;

    public static int action_currencyExchangeFragment_to_historyFragment = 0x7f0a007b;

    public static int action_currencyExchangeFragment_to_resultFragment = 0x7f0a007c;

    public static int action_depositCreateDetails_to_DepositSms = 0x7f0a007d;

    public static int action_depositCreate_to_depositCreateDetails = 0x7f0a007e;

    public static int action_depositSms_to_depositResult = 0x7f0a007f;

    public static int action_depositsFragment_to_depositRefillFragment = 0x7f0a0080;

    public static int action_depositsFragment_to_terminateDepositFragment = 0x7f0a0081;

    public static int action_depositsRefillFragment_to_depositRefillSmsFragment = 0x7f0a0082;

    public static int action_employee_payment_to_sms_fragment = 0x7f0a0084;

    public static int action_global_accountsCreateFragment = 0x7f0a0085;

    public static int action_global_balancePercent = 0x7f0a0086;

    public static int action_global_cancelPaymentSmsConfirmFragment = 0x7f0a0087;

    public static int action_global_creditBitGraph = 0x7f0a0088;

    public static int action_global_currencyExchangeFragment = 0x7f0a0089;

    public static int action_global_depositCreateGraph = 0x7f0a008a;

    public static int action_global_depositInfoFragment = 0x7f0a008b;

    public static int action_global_depositOperationsFragment = 0x7f0a008c;

    public static int action_global_documentsFragment = 0x7f0a008d;

    public static int action_global_feedbackFragment = 0x7f0a008e;

    public static int action_global_filterMainFragment = 0x7f0a008f;

    public static int action_global_helpFragment = 0x7f0a0090;

    public static int action_global_inquiryCancelFragment = 0x7f0a0091;

    public static int action_global_loadingSelectFragment = 0x7f0a0092;

    public static int action_global_payerRequisitesFragment = 0x7f0a0093;

    public static int action_global_paymentCreateGraph = 0x7f0a0094;

    public static int action_global_paymentDetailsFragment = 0x7f0a0095;

    public static int action_global_paymentSaveResultFragment = 0x7f0a0096;

    public static int action_global_payroll_project = 0x7f0a0097;

    public static int action_global_pdfPrintFormFragment = 0x7f0a0098;

    public static int action_global_pdfViewerFragment = 0x7f0a0099;

    public static int action_global_pollFragment = 0x7f0a009a;

    public static int action_global_productRequestGraph = 0x7f0a009b;

    public static int action_global_productsListFragment = 0x7f0a009c;

    public static int action_global_products_offer_info = 0x7f0a009d;

    public static int action_global_requisitesFragment = 0x7f0a009e;

    public static int action_global_sbpB2BRegistrationFragment = 0x7f0a009f;

    public static int action_global_sbpNewQrFragment = 0x7f0a00a0;

    public static int action_global_sbpRegistrationFragment = 0x7f0a00a1;

    public static int action_global_sbpServicesFragment = 0x7f0a00a2;

    public static int action_global_sbpStatusResolverFragment = 0x7f0a00a3;

    public static int action_global_selectFragment = 0x7f0a00a4;

    public static int action_global_smsConfirmFragment = 0x7f0a00a5;

    public static int action_global_swift = 0x7f0a00a6;

    public static int action_global_taxBoxAutofillFragment = 0x7f0a00a7;

    public static int action_global_taxBoxFragment = 0x7f0a00a8;

    public static int action_global_templateCreateComposeFragment = 0x7f0a00a9;

    public static int action_global_templateCreateFragment = 0x7f0a00aa;

    public static int action_global_to_appealFragment = 0x7f0a00ab;

    public static int action_global_to_budgetPaymentFragment = 0x7f0a00ac;

    public static int action_global_to_dialogsGraph = 0x7f0a00ad;

    public static int action_global_to_fx_control = 0x7f0a00ae;

    public static int action_global_to_inquirySaveFragment = 0x7f0a00af;

    public static int action_global_to_sbpB2BOutgoingPaymentsFragment = 0x7f0a00b0;

    public static int action_global_to_sbpQrFragment = 0x7f0a00b1;

    public static int action_global_transferPaymentFragment = 0x7f0a00b2;

    public static int action_global_vedRequestGraph = 0x7f0a00b3;

    public static int action_global_virtualCardLandingGraph = 0x7f0a00b4;

    public static int action_global_virtualCardSmsFragment = 0x7f0a00b5;

    public static int action_global_webFragment = 0x7f0a00b6;

    public static int action_historyFragment_to_transactionDetailsFragment = 0x7f0a00b7;

    public static int action_importOneS_to_ImportResultFragment = 0x7f0a00b9;

    public static int action_inquiryContractSign_to_inquirySmsSignFragment = 0x7f0a00ba;

    public static int action_inquirySign_to_inquiryContractSign = 0x7f0a00bb;

    public static int action_invoiceListFragment_to_invoiceDetailsFragment = 0x7f0a00bc;

    public static int action_item_account_to_statementFragment = 0x7f0a00bd;

    public static int action_item_more_to_aboutFragment = 0x7f0a00be;

    public static int action_item_more_to_appealFragment = 0x7f0a00bf;

    public static int action_item_more_to_featureTogglesFragment = 0x7f0a00c0;

    public static int action_item_more_to_tariffFragment = 0x7f0a00c1;

    public static int action_item_morel_to_settingsFragment = 0x7f0a00c2;

    public static int action_mainScreen_to_NotificationsHistory = 0x7f0a00c3;

    public static int action_mainScreen_to_creditsOffers = 0x7f0a00c4;

    public static int action_mainScreen_to_inquirySign = 0x7f0a00c5;

    public static int action_mainScreen_to_overdraftOffer = 0x7f0a00c6;

    public static int action_navigationFragment_to_budgetPaymentFragment = 0x7f0a00cc;

    public static int action_navigationFragment_to_invoiceListFragment = 0x7f0a00cd;

    public static int action_overdraftOffer_to_InquirySaveFragment = 0x7f0a00cf;

    public static int action_paymentCreate_to_billSmsFragment = 0x7f0a00d2;

    public static int action_paymentCreate_to_goodsCreateFragment = 0x7f0a00d3;

    public static int action_payment_create_to_zkhDetailsInputFragment = 0x7f0a00d4;

    public static int action_payment_create_to_zkhTypeSelectFragment = 0x7f0a00d5;

    public static int action_payroll_project_to_employee_edit_sms_fragment = 0x7f0a00d6;

    public static int action_payroll_project_to_employee_payment_fragment = 0x7f0a00d7;

    public static int action_payroll_project_to_registry_info_created = 0x7f0a00d8;

    public static int action_payroll_project_to_registry_info_sent = 0x7f0a00d9;

    public static int action_pinCodeLaunchFragment_to_authorizationFragment = 0x7f0a00da;

    public static int action_products_to_resultFragment = 0x7f0a00dc;

    public static int action_registry_info_created_to_sms_fragment = 0x7f0a00dd;

    public static int action_registry_info_sent_to_payment_fragment = 0x7f0a00de;

    public static int action_registry_info_sent_to_sms_fragment = 0x7f0a00df;

    public static int action_registry_payment_to_sms_fragment = 0x7f0a00e0;

    public static int action_registry_sms_to_payment_fragment = 0x7f0a00e1;

    public static int action_sbpB2BRegistrationFragment_to_sbpB2BRegistrationSmsFragment = 0x7f0a00e2;

    public static int action_sbpQrFragment_to_sbpFixedQrFragment = 0x7f0a00e3;

    public static int action_sbpQrFragment_to_sbpPaymentDetailsFragment = 0x7f0a00e4;

    public static int action_sbpQrFragment_to_sbpRefundFragment = 0x7f0a00e5;

    public static int action_sbpQrFragment_to_sbpSingleFragment = 0x7f0a00e6;

    public static int action_sbpQrFragment_to_sbpUniversalFragment = 0x7f0a00e7;

    public static int action_sbpRefundFragment_to_cancelSbpPaymentSmsConfirmFragment = 0x7f0a00e8;

    public static int action_sbpRegistrationFragment_to_sbpRegistrationSmsFragment = 0x7f0a00e9;

    public static int action_sbpSingleFragment_to_sbpQrSingleFragment = 0x7f0a00ea;

    public static int action_settingsFragment_to_settingPincodeFragment = 0x7f0a00eb;

    public static int action_smsConfirm_to_OperationResultFragment = 0x7f0a00ec;

    public static int action_swiftRecipientFragment_to_banksDictionary = 0x7f0a00ed;

    public static int action_swiftSenderFragment_to_swiftRecipientFragment = 0x7f0a00ee;

    public static int action_swiftSenderFragment_to_swiftSenderRequisitesFragment = 0x7f0a00ef;

    public static int action_taxBoxAutofillFragment_to_taxBoxAutofillSmsFragment = 0x7f0a00f0;

    public static int action_taxBoxAutofillFragment_to_taxBoxFragment = 0x7f0a00f1;

    public static int action_taxBoxFragment_to_taxBoxAutofillFragment = 0x7f0a00f2;

    public static int action_taxBoxFragment_to_taxBoxSmsFragment = 0x7f0a00f3;

    public static int action_terminateDepositFragment_to_terminateDepositSmsFragment = 0x7f0a00f4;

    public static int action_to_AccountsCompositeFragment = 0x7f0a00f6;

    public static int action_to_CreditsFragment = 0x7f0a00f7;

    public static int action_to_DepositsFragment = 0x7f0a00f8;

    public static int action_to_appealSendResultFragment = 0x7f0a00f9;

    public static int action_to_billDetailsFragment = 0x7f0a00fa;

    public static int action_to_billMainFragment = 0x7f0a00fb;

    public static int action_to_bill_list = 0x7f0a00fc;

    public static int action_to_corpCashBackFragment = 0x7f0a00fd;

    public static int action_to_dialogFragment = 0x7f0a00fe;

    public static int action_to_dialogSmsFragment = 0x7f0a00ff;

    public static int action_to_dialogTopicsFragment = 0x7f0a0100;

    public static int action_to_dialogsGraph = 0x7f0a0101;

    public static int action_to_importNetworkErrorFragment = 0x7f0a0102;

    public static int action_to_importOneSFragment = 0x7f0a0103;

    public static int action_to_messageFragment = 0x7f0a0104;

    public static int action_to_pdfFragment = 0x7f0a0105;

    public static int action_to_qrErrorResultFragment = 0x7f0a0106;

    public static int action_to_qrPaymentFragment = 0x7f0a0107;

    public static int action_to_referencesFragment = 0x7f0a0108;

    public static int action_to_referencesSmsFragment = 0x7f0a0109;

    public static int action_to_rolesApplicationFragment = 0x7f0a010a;

    public static int action_to_rolesGraph = 0x7f0a010b;

    public static int action_to_virtualCardPinCodeSPAFragment = 0x7f0a010c;

    public static int action_to_virtualCardProcessingFragment = 0x7f0a010d;

    public static int action_to_virtualCardRequisitesSPAFragment = 0x7f0a010e;

    public static int action_to_webFragment = 0x7f0a010f;

    public static int action_vedProductFragment_to_vedProductSmsFragment = 0x7f0a0110;

    public static int action_zkhTypeSelect_to_zkhDetailsInputFragment = 0x7f0a0112;

    public static int appealFragment = 0x7f0a013e;

    public static int appealGraph = 0x7f0a013f;

    public static int appealSendResultFragment = 0x7f0a0141;

    public static int appealSmsConfirmFragment = 0x7f0a0145;

    public static int authenticationRootLayout = 0x7f0a015c;

    public static int authorizationFragment = 0x7f0a015d;

    public static int authorizationRootLayout = 0x7f0a015e;

    public static int balancePercentFragment = 0x7f0a017c;

    public static int balancePercentSmsFragment = 0x7f0a017d;

    public static int bankFileListFragment = 0x7f0a0180;

    public static int banksDictionary = 0x7f0a0184;

    public static int billDetailsFragment = 0x7f0a0195;

    public static int billGoodsCreateFragment = 0x7f0a0196;

    public static int billGraph = 0x7f0a0197;

    public static int billListFragment = 0x7f0a0198;

    public static int billMainFragment = 0x7f0a0199;

    public static int billResultFragment = 0x7f0a019a;

    public static int billSmsFragment = 0x7f0a019b;

    public static int budgetPaymentFragment = 0x7f0a01bd;

    public static int cancelPaymentSmsConfirmFragment = 0x7f0a01fb;

    public static int cancelSbpPaymentSmsConfirmFragment = 0x7f0a01fc;

    public static int cardsFragment = 0x7f0a020a;

    public static int cardsGraph = 0x7f0a020b;

    public static int container = 0x7f0a0272;

    public static int corpCashBackFragment = 0x7f0a0282;

    public static int corpCashbackSmsFragment = 0x7f0a0283;

    public static int creditBidFragment = 0x7f0a028c;

    public static int creditBidRequestFragment = 0x7f0a028d;

    public static int creditBitGraph = 0x7f0a028f;

    public static int creditDetailsFragment = 0x7f0a0290;

    public static int creditLimitFragment = 0x7f0a0291;

    public static int creditTrancheFragment = 0x7f0a0292;

    public static int creditTrancheSaveFragment = 0x7f0a0293;

    public static int creditsFragment = 0x7f0a0295;

    public static int creditsOfferInfoFragment = 0x7f0a0296;

    public static int creditsOffersFragment = 0x7f0a0297;

    public static int creditsOffersGraph = 0x7f0a0298;

    public static int currencyExchangeFragment = 0x7f0a0299;

    public static int currencyExchangeGraph = 0x7f0a029a;

    public static int currencyExchangeResultFragment = 0x7f0a029b;

    public static int debugMenuRootLayout = 0x7f0a02bb;

    public static int depositCreateDetailsFragment = 0x7f0a02c8;

    public static int depositCreateFragment = 0x7f0a02c9;

    public static int depositCreateGraph = 0x7f0a02ca;

    public static int depositInfoFragment = 0x7f0a02cd;

    public static int depositOperationsFragment = 0x7f0a02cf;

    public static int depositRefillGraph = 0x7f0a02d1;

    public static int depositResultFragment = 0x7f0a02d2;

    public static int depositSmsFragment = 0x7f0a02d5;

    public static int depositsFragment = 0x7f0a02d6;

    public static int dialogFragment = 0x7f0a02f1;

    public static int dialogSmsFragment = 0x7f0a02f2;

    public static int dialogTopicsFragment = 0x7f0a02f3;

    public static int dialogsFragment = 0x7f0a02f6;

    public static int dialogsGraph = 0x7f0a02f7;

    public static int employeeEditSmsFragment = 0x7f0a0353;

    public static int employeePaymentFragment = 0x7f0a0354;

    public static int employeePaymentSmsFragment = 0x7f0a0355;

    public static int error = 0x7f0a0372;

    public static int featureTogglesFragment = 0x7f0a038d;

    public static int feedbackFragment = 0x7f0a038e;

    public static int filterMainFragment = 0x7f0a03a0;

    public static int fragmentContainerView = 0x7f0a03bc;

    public static int fragmentDepositRefillSms = 0x7f0a03bd;

    public static int fragmentTerminateDepositSms = 0x7f0a03bf;

    public static int fragment_nav_view = 0x7f0a03c2;

    public static int fxControlsFragment = 0x7f0a03cd;

    public static int helpFragment = 0x7f0a03f5;

    public static int historyFragment = 0x7f0a0406;

    public static int imageView32 = 0x7f0a0453;

    public static int importNetworkErrorFragment = 0x7f0a0466;

    public static int importOneSFragment = 0x7f0a0467;

    public static int importOneSGraph = 0x7f0a0468;

    public static int importResultFragment = 0x7f0a0469;

    public static int inquiryCancelFragment = 0x7f0a04a7;

    public static int inquiryContractSignFragment = 0x7f0a04a8;

    public static int inquiryGraph = 0x7f0a04a9;

    public static int inquirySaveFragment = 0x7f0a04aa;

    public static int inquirySignFragment = 0x7f0a04ab;

    public static int inquirySmsSignFragment = 0x7f0a04ac;

    public static int invoiceDetailsFragment = 0x7f0a04b3;

    public static int invoiceGraph = 0x7f0a04b4;

    public static int item_chat = 0x7f0a04cb;

    public static int item_doc = 0x7f0a04cf;

    public static int item_more = 0x7f0a04d1;

    public static int loadingSelectFragment = 0x7f0a0516;

    public static int messageFragment = 0x7f0a0545;

    public static int nav_fragment = 0x7f0a0591;

    public static int navigationLoader = 0x7f0a0598;

    public static int notificationDetailsFragment = 0x7f0a05bc;

    public static int notificationGraph = 0x7f0a05bd;

    public static int notificationsHistoryFragment = 0x7f0a05c1;

    public static int offerInfoFragment = 0x7f0a05d0;

    public static int operationResultFragment = 0x7f0a05e3;

    public static int overdraftOfferGraph = 0x7f0a05fd;

    public static int page = 0x7f0a0601;

    public static int payerRequisitesFragment = 0x7f0a0630;

    public static int paymentCreateFragment = 0x7f0a0638;

    public static int paymentCreateGraph = 0x7f0a0639;

    public static int paymentDetailsFragment = 0x7f0a063f;

    public static int paymentSaveResultFragment = 0x7f0a0642;

    public static int paymentTransferPrimaryFragment = 0x7f0a0647;

    public static int payrollProjectFragment = 0x7f0a064d;

    public static int payrollProjectGraph = 0x7f0a064e;

    public static int pdfPrintFormFragment = 0x7f0a064f;

    public static int pdfViewerFragment = 0x7f0a0651;

    public static int pinCodeLaunchFragment = 0x7f0a0662;

    public static int pincodeSetupFragment = 0x7f0a0667;

    public static int pollFragment = 0x7f0a066f;

    public static int productRequestGraph = 0x7f0a0681;

    public static int productRequestResultFragment = 0x7f0a0682;

    public static int productsRequestFragment = 0x7f0a0685;

    public static int progress = 0x7f0a068b;

    public static int qrErrorResultFragment = 0x7f0a0692;

    public static int qrPaymentFragment = 0x7f0a0693;

    public static int qrPaymentGraph = 0x7f0a0694;

    public static int referencesFragment = 0x7f0a06ad;

    public static int referencesSmsFragment = 0x7f0a06ae;

    public static int registryCreatedInfoFragment = 0x7f0a06b1;

    public static int registryPaymentFragment = 0x7f0a06b2;

    public static int registrySentInfoFragment = 0x7f0a06b3;

    public static int registrySmsFragment = 0x7f0a06b4;

    public static int replenishByCardSPAFragment = 0x7f0a06c1;

    public static int requisitesFragment = 0x7f0a06c6;

    public static int restrictionsFragment = 0x7f0a06ce;

    public static int resultFragment = 0x7f0a06cf;

    public static int rolesAddFragment = 0x7f0a06e9;

    public static int rolesApplicationFragment = 0x7f0a06ea;

    public static int rolesGraph = 0x7f0a06eb;

    public static int root = 0x7f0a06ec;

    public static int sbpB2BOutgoingPaymentsFragment = 0x7f0a0713;

    public static int sbpB2BRegistrationFragment = 0x7f0a0714;

    public static int sbpB2BRegistrationSmsFragment = 0x7f0a0715;

    public static int sbpNewQrFragment = 0x7f0a0716;

    public static int sbpPaymentDetailsFragment = 0x7f0a0717;

    public static int sbpQrFragment = 0x7f0a0718;

    public static int sbpQrGraph = 0x7f0a0719;

    public static int sbpQrSingleFragment = 0x7f0a071a;

    public static int sbpRefundFragment = 0x7f0a071b;

    public static int sbpRegistrationFragment = 0x7f0a071c;

    public static int sbpRegistrationSmsFragment = 0x7f0a071d;

    public static int sbpServicesFragment = 0x7f0a071e;

    public static int sbpSingleFragment = 0x7f0a071f;

    public static int sbpStatusResolverFragment = 0x7f0a0720;

    public static int sbpUniversalFragment = 0x7f0a0721;

    public static int selectFragment = 0x7f0a0762;

    public static int settingPincodeFragment = 0x7f0a0772;

    public static int settingsFragment = 0x7f0a0775;

    public static int settingsGraph = 0x7f0a0776;

    public static int smsConfirmFragment = 0x7f0a0796;

    public static int statementFragment = 0x7f0a07cd;

    public static int swiftGraph = 0x7f0a0828;

    public static int swiftRecipientFragment = 0x7f0a0829;

    public static int swiftSenderFragment = 0x7f0a082a;

    public static int swiftSenderRequisitesFragment = 0x7f0a082b;

    public static int tariffFragment = 0x7f0a0844;

    public static int taxBoxAutofillFragment = 0x7f0a0846;

    public static int taxBoxFragment = 0x7f0a0847;

    public static int taxBoxSmsAutofillFragment = 0x7f0a0848;

    public static int taxBoxSmsFragment = 0x7f0a0849;

    public static int templateCreateComposeFragment = 0x7f0a0871;

    public static int templateCreateFragment = 0x7f0a0872;

    public static int terminateDepositGraph = 0x7f0a0878;

    public static int textView121 = 0x7f0a0894;

    public static int transactionDetailsFragment = 0x7f0a093a;

    public static int transferPaymentFragment = 0x7f0a093b;

    public static int vedProductSmsFragment = 0x7f0a096c;

    public static int vedRequestFragment = 0x7f0a096d;

    public static int vedRequestGraph = 0x7f0a096e;

    public static int virtualCardLandingFragment = 0x7f0a0978;

    public static int virtualCardLandingGraph = 0x7f0a0979;

    public static int virtualCardPinCodeSPAFragment = 0x7f0a097a;

    public static int virtualCardProcessingFragment = 0x7f0a097b;

    public static int virtualCardRequisitesSPAFragment = 0x7f0a097c;

    public static int virtualCardSmsFragment = 0x7f0a097d;

    public static int web = 0x7f0a0981;

    public static int webFragment = 0x7f0a0983;

    public static int zkhDetailsInputFragment = 0x7f0a09a0;

    public static int zkhTypeSelectFragment = 0x7f0a09a6;

    private id() {}
  }

  public static final class layout {
    public static int activity_authentication = 0x7f0d001c;

    public static int activity_navigation = 0x7f0d001e;

    public static int badge = 0x7f0d0021;

    public static int dialog_fingerprint_add = 0x7f0d003f;

    public static int fragment_authorization = 0x7f0d0050;

    public static int fragment_debug_menu = 0x7f0d0059;

    public static int fragment_navigation = 0x7f0d006f;

    public static int part_web = 0x7f0d0158;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int empty_nlo = 0x7f100000;

    public static int error_nlo = 0x7f100001;

    public static int mts = 0x7f100002;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph = 0x7f110000;

    public static int nav_graph_authentication = 0x7f110003;

    public static int nav_graph_bottom = 0x7f110004;

    private navigation() {}
  }

  public static final class string {
    public static int account = 0x7f14001e;

    public static int account_status_sent = 0x7f140027;

    public static int app_name = 0x7f140064;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f140157;

    public static int default_web_client_id = 0x7f1402c1;

    public static int dialog_fingerprint_description = 0x7f140333;

    public static int dialog_fingerprint_positive_button = 0x7f140334;

    public static int dialog_fingerprint_title = 0x7f140335;

    public static int dialog_pincode_settings = 0x7f140336;

    public static int dialog_skip_message = 0x7f140337;

    public static int dialog_skip_positive_button_text = 0x7f140338;

    public static int error_fingerprint_lockout = 0x7f14034b;

    public static int firebase_database_url = 0x7f140372;

    public static int gcm_defaultSenderId = 0x7f1403fe;

    public static int google_api_key = 0x7f140403;

    public static int google_app_id = 0x7f140404;

    public static int google_crash_reporting_api_key = 0x7f140405;

    public static int google_storage_bucket = 0x7f140406;

    public static int notify_network_available = 0x7f14059e;

    public static int notify_network_unavailable = 0x7f14059f;

    public static int payment_date_time = 0x7f1405f4;

    public static int payment_number = 0x7f140666;

    public static int prepared_document_date_updated_message = 0x7f1406c0;

    public static int prepared_document_date_updated_title = 0x7f1406c1;

    public static int prepared_document_payee_acc_changed = 0x7f1406c7;

    public static int prepared_document_payer_acc_changed = 0x7f1406c8;

    public static int project_id = 0x7f140734;

    public static int repeat_payment_error = 0x7f14074d;

    public static int requisites_title = 0x7f140767;

    public static int reset = 0x7f140769;

    public static int sso_error_access_denied = 0x7f1408fd;

    public static int sso_error_default = 0x7f1408fe;

    public static int status_finished = 0x7f140910;

    public static int status_inprogress = 0x7f140911;

    public static int status_inwork = 0x7f140912;

    public static int status_prepared = 0x7f140914;

    public static int status_rejected = 0x7f140915;

    public static int status_send = 0x7f140916;

    public static int status_signed = 0x7f140917;

    public static int title_news = 0x7f1409f5;

    public static int to_account = 0x7f1409fb;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f15000f;

    public static int AppTheme_Base = 0x7f150010;

    public static int BottomSheetDialogFragmentTheme = 0x7f150128;

    public static int BottomSheetDialogFragmentTheme_Base = 0x7f150129;

    public static int Calendar = 0x7f15012b;

    public static int NoBarTheme = 0x7f150238;

    public static int NoBarTheme_Base = 0x7f150239;

    public static int ThemeSplash = 0x7f150484;

    public static int Toolbar_TitleText = 0x7f150487;

    public static int Toolbar_TitleText_Cards = 0x7f150489;

    public static int Toolbar_TitleText_Expanded = 0x7f15048a;

    public static int WhiteTheme = 0x7f150493;

    public static int WhiteTheme_Base = 0x7f150494;

    public static int navTextActive = 0x7f150628;

    public static int navTextInactive = 0x7f150629;

    public static int operation_waiting_main = 0x7f15062e;

    public static int sheet_operation_arrival_main = 0x7f150636;

    public static int sheet_operation_denial_main = 0x7f150637;

    public static int sheet_operation_spending_main = 0x7f150638;

    public static int sheet_operation_waiting_main = 0x7f150639;

    private style() {}
  }

  public static final class styleable {
    public static int[] ButtonProgressBarLayout = {0x7f04058a};

    public static int ButtonProgressBarLayout_progress_bar;

    public static int[] ElevationImageView = {0x7f0401dd, 0x7f040235, 0x7f040339, 0x7f040390};

    public static int ElevationImageView_clipShadow;

    public static int ElevationImageView_compatEvelation = 1;

    public static int ElevationImageView_forceClip = 2;

    public static int ElevationImageView_isTranslucent = 3;

    public static int[] PrefixEditText = {0x7f04057d};

    public static int PrefixEditText_prefix;

    private styleable() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f170000;

    public static int network_security_config = 0x7f170003;

    private xml() {}
  }
}
