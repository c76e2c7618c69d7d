import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMS extends Thread {

    String no = null;
    String msg = null;
    int mode;
    MainScreen mainScreen;

    public SMS(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    void send(String no, String msg, int mode) {
        this.no = no;
        this.msg = msg;
        this.mode = mode;
        // A second send on the same object would throw IllegalThreadStateException from start.
        this.start();
    }

    public void run() {
        MessageConnection smsconn = null;
        String addr = "sms://" + no;
        try {
            smsconn = (MessageConnection) Connector.open(addr);

            TextMessage txtmessage = (TextMessage) smsconn.
                    newMessage(MessageConnection.TEXT_MESSAGE);
            // The message address repeats the connection URL, so the destination is the stored
            // number.
            txtmessage.setAddress(addr);
            txtmessage.setPayloadText(msg);
            smsconn.send(txtmessage);
            if (smsconn != null) {
                smsconn.close();
            }
            mainScreen.showAlert(
                    "Message Sent Successfully",
                    "",
                    2);

        } catch (Exception ex) {
            // Mode 2 adds "number" to the failure text, pointing the user at the recipient.
            if (mode == 2) {
                mainScreen.showAlert(
                        "Message could not be sent! Please check phone number or credit.",
                        "",
                        1);

            } else {
                mainScreen.showAlert(
                        "Message could not be sent! Please check phone or credit.",
                        "",
                        1);

            }
            ex.printStackTrace();
        } finally {
            // The finally block runs after both success and failure, always handing the display
            // back to MainScreen.
            mainScreen.mainDisplayable.setCurrent(mainScreen);
            smsconn = null;
        }
     }
}
