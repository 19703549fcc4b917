/*
 * Sends one plain-text alert mail. The session, the sender and the mail.to recipients all come
 * from the same properties. Every failure is logged and swallowed, so callers never see an
 * exception.
 */
package com.calrovia.util;

import java.io.InputStream;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * mails an alert; server, sender and recipient are set in sendmail.properties
 * */
public class SendMail {
	static Logger logger = LoggerFactory.getLogger(SendMail.class);

	public static void sendmail(String text) {
		try (InputStream in = SendMail.class.getResourceAsStream("/sendmail.properties")) {
			Properties props = new Properties();
			// If the resource is missing, in is null, and load throws; the catch below logs that
			// like any other failure.
			props.load(in);
			Session session = Session.getInstance(props);
			MimeMessage msg = new MimeMessage(session);
			// With no argument, the sender is taken from the session properties.
			msg.setFrom();
			// mail.to may list several addresses separated by commas.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(props.getProperty("mail.to")));
			msg.setSubject("Calrovia connection alert");
			// String.valueOf turns a null text into "null", so the mail is still sent.
			msg.setText(String.valueOf(text));
			Transport.send(msg);
			logger.info("alert mailed to {}", props.getProperty("mail.to"));
		} catch (Exception e) {
			logger.error("send mail failed {}", e.getMessage());
		}
	}
}
