/*
 * Runs the SMTP send on a background thread, through AsyncTask, and returns nothing to the caller.
 * The host, port and sender are static fields read from system properties once, when the class
 * loads. Because they are public, they can also be changed in code before a send is started.
 */
package com.ixrono.Helper;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one mail over SMTP in the background. The server and the sender are settings (system
 * properties), with placeholders until a run points them at a real host.
 */
public class SendMail extends AsyncTask<Void, Void, Void> {
    /**
     * A system property set after the class has loaded has no effect; only a direct assignment
     * changes the value then.
     */
    public static String SMTP_HOST = System.getProperty("sendmail.host", "smtp.mail.example");
    public static String SMTP_PORT = System.getProperty("sendmail.port", "587");
    public static String SENDER_EMAIL = System.getProperty("sendmail.from", "app@mail.example");

    private final Context context;
    private final String email;
    private final String subject;
    private final String message;

    public SendMail(Context context, String email, String subject, String message) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Only host and port are set here, so the session uses JavaMail's defaults for everything
        // else.
        Properties props = new Properties();
        props.put("mail.smtp.host", SMTP_HOST);
        props.put("mail.smtp.port", SMTP_PORT);
        try {
            // Each send builds a new Session from these properties.
            MimeMessage mimeMessage = new MimeMessage(Session.getInstance(props));
            mimeMessage.setFrom(new InternetAddress(SENDER_EMAIL));
            mimeMessage.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mimeMessage.setSubject(subject, "UTF-8");
            // The subject and the body are both encoded as UTF-8, so non-ASCII text is kept.
            mimeMessage.setText(message, "UTF-8");
            // Transport.send opens the connection, sends the message and closes it in one call.
            Transport.send(mimeMessage);
        } catch (MessagingException e) {
            // A failure is only printed; the task still finishes normally and the caller is not
            // told.
            e.printStackTrace();
        }
        return null;
    }
}
