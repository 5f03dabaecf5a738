package ru.calrerel.dbosme.paymentdetails;

public final class R {

    private R() {}

    public static final class color {
        private color() {
        }

        public static int payment_details_status_desc = 2131100596;
    }


    public static final class drawable {
        private drawable() {
        }

        public static int ic_incoming_account = 2131232046;
    }


    public static final class id {
        private id() {
        }

        public static int bar = 2131362184;

        public static int dateRkvd = 2131362477;

        public static int dateRkvdTitle = 2131362478;

        public static int dateSent = 2131362479;

        public static int dateSentTitle = 2131362480;

        public static int destination = 2131362539;

        public static int destinationTitle = 2131362540;

        public static int divider = 2131362574;

        public static int error_action = 2131362685;

        public static int foreignPaymentTitle = 2131362742;

        public static int foreignRequisites = 2131362743;

        public static int fromSwift = 2131362759;

        public static int fromSwiftTitle = 2131362760;

        public static int incoming = 2131362937;

        public static int incomingTitle = 2131362938;

        public static int originator = 2131363314;

        public static int originatorTitle = 2131363315;

        public static int outgoing = 2131363318;

        public static int outgoingTitle = 2131363320;

        public static int payee = 2131363349;

        public static int payeeAccount = 2131363350;

        public static int payeeAmount = 2131363352;

        public static int payeeImage = 2131363353;

        public static int payeeRequisites = 2131363355;

        public static int payeeRequisitesAccountNumberPayee = 2131363356;

        public static int payeeRequisitesBikBankPayee = 2131363357;

        public static int payeeRequisitesInnPayee = 2131363358;

        public static int payeeRequisitesKppPayee = 2131363359;

        public static int payeeRequisitesNameBankPayee = 2131363360;

        public static int payeeRequisitesNamePayee = 2131363361;

        public static int payeeRequisitesSubtitle = 2131363362;

        public static int payeeRequisitesSubtitleAccountNumber = 2131363363;

        public static int payeeRequisitesSubtitleBikBank = 2131363364;

        public static int payeeRequisitesSubtitleInn = 2131363365;

        public static int payeeRequisitesSubtitleKpp = 2131363366;

        public static int payeeRequisitesSubtitleNameBank = 2131363367;

        public static int payeeRequisitesTitle = 2131363368;

        public static int payeeRequisitesUin = 2131363369;

        public static int payeeRequisitesUinTitle = 2131363370;

        public static int payeeTitle = 2131363371;

        public static int payer = 2131363372;

        public static int payerAccount = 2131363373;

        public static int payerAmount = 2131363374;

        public static int payerImage = 2131363375;

        public static int payerTitle = 2131363377;

        public static int paymentDate = 2131363386;

        public static int paymentDateTitle = 2131363387;

        public static int paymentDestination = 2131363389;

        public static int paymentDestinationTitle = 2131363390;

        public static int paymentNumber = 2131363392;

        public static int paymentRequisites = 2131363393;

        public static int paymentStatus = 2131363395;

        public static int paymentStatusTitle = 2131363396;

        public static int paymentSum = 2131363397;

        public static int paymentSumTitle = 2131363398;

        public static int progress = 2131363467;

        public static int scrollView = 2131363625;

        public static int statusDesc = 2131363795;

        public static int swift20 = 2131363836;

        public static int swift20Title = 2131363837;

        public static int swift23b = 2131363838;

        public static int swift23bTitle = 2131363839;

        public static int swift32a = 2131363840;

        public static int swift32aTitle = 2131363841;

        public static int swift33b = 2131363842;

        public static int swift33bTitle = 2131363843;

        public static int swift50a = 2131363844;

        public static int swift50aTitle = 2131363845;

        public static int swift50f = 2131363846;

        public static int swift50fTitle = 2131363847;

        public static int swift50k = 2131363848;

        public static int swift50kTitle = 2131363849;

        public static int swift52a = 2131363850;

        public static int swift52aTitle = 2131363851;

        public static int swift52d = 2131363852;

        public static int swift52dTitle = 2131363853;

        public static int swift53b = 2131363854;

        public static int swift53bTitle = 2131363855;

        public static int swift56a = 2131363856;

        public static int swift56aTitle = 2131363857;

        public static int swift56d = 2131363858;

        public static int swift56dTitle = 2131363859;

        public static int swift57a = 2131363860;

        public static int swift57aTitle = 2131363861;

        public static int swift57d = 2131363862;

        public static int swift57dTitle = 2131363863;

        public static int swift59 = 2131363864;

        public static int swift59Title = 2131363865;

        public static int swift59f = 2131363866;

        public static int swift59fTitle = 2131363867;

        public static int swift70 = 2131363868;

        public static int swift70Title = 2131363869;

        public static int swift71a = 2131363870;

        public static int swift71aTitle = 2131363871;

        public static int swift71f = 2131363872;

        public static int swift71fTitle = 2131363873;

        public static int swift71g = 2131363874;

        public static int swift71gTitle = 2131363875;

        public static int swift72 = 2131363876;

        public static int swift72Title = 2131363877;

        public static int swift77b = 2131363878;

        public static int swift77bTitle = 2131363879;

        public static int taxesDestinationPayment = 2131363931;

        public static int taxesDestinationPaymentTitle = 2131363932;

        public static int taxesDocDate = 2131363933;

        public static int taxesDocDateTitle = 2131363934;

        public static int taxesDocNumber = 2131363935;

        public static int taxesDocNumberTitle = 2131363936;

        public static int taxesKbk = 2131363937;

        public static int taxesKbkTitle = 2131363938;

        public static int taxesOkato = 2131363939;

        public static int taxesOkatoTitle = 2131363940;

        public static int taxesOktmo = 2131363941;

        public static int taxesOktmoTitle = 2131363942;

        public static int taxesPeriod = 2131363943;

        public static int taxesRequisites = 2131363944;

        public static int taxesRequisitesTitle = 2131363945;

        public static int taxesStatus = 2131363946;

        public static int taxesStatusTitle = 2131363947;

        public static int taxesTaxesPeriodTitle = 2131363948;

        public static int taxesUin = 2131363949;

        public static int taxesUinTitle = 2131363950;

        public static int toSwift = 2131364117;

        public static int toSwiftTitle = 2131364118;

        public static int uetr = 2131364183;

        public static int uetrTitle = 2131364184;
    }


    public static final class layout {
        private layout() {
        }

        public static int fragment_payment_details = 2131558512;
    }


    public static final class string {
        private string() {
        }

        public static int KBK = 2132017152;

        public static int OKATO = 2132017153;

        public static int account_enrollment_subtitle = 2132017185;

        public static int account_number_payment = 2132017187;

        public static int account_write_off_subtitle = 2132017193;

        public static int date_payment = 2132017845;

        public static int date_rcvd_title = 2132017846;

        public static int date_sent_title = 2132017847;

        public static int destination_title = 2132017968;

        public static int foreign_payment_title = 2132018035;

        public static int fromSwift_title = 2132018123;

        public static int incoming_title = 2132018248;

        public static int originator_title = 2132018644;

        public static int outgoing_title = 2132018645;

        public static int payment_subtitle = 2132018811;

        public static int status_payment = 2132019475;

        public static int swift20Title = 2132019484;

        public static int swift23bTitle = 2132019485;

        public static int swift32aTitle = 2132019486;

        public static int swift33bTitle = 2132019487;

        public static int swift50aTitle = 2132019488;

        public static int swift50fTitle = 2132019489;

        public static int swift50kTitle = 2132019490;

        public static int swift52aTitle = 2132019491;

        public static int swift52dTitle = 2132019492;

        public static int swift53bTitle = 2132019493;

        public static int swift56aTitle = 2132019494;

        public static int swift56dTitle = 2132019495;

        public static int swift57aTitle = 2132019496;

        public static int swift57dTitle = 2132019497;

        public static int swift59Title = 2132019498;

        public static int swift59fTitle = 2132019499;

        public static int swift70Title = 2132019500;

        public static int swift71aTitle = 2132019501;

        public static int swift71fTitle = 2132019502;

        public static int swift71gTitle = 2132019503;

        public static int swift72Title = 2132019504;

        public static int swift77bTitle = 2132019505;

        public static int taxes_period = 2132019668;

        public static int taxes_requisites_subtitle = 2132019669;

        public static int toSwift_title = 2132019706;

        public static int uetr_title = 2132019718;

        public static int uip = 2132019783;
    }
}
