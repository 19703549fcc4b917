/*
 * Builds and parses a first-level end-device message. The header byte holds the type in its low
 * four bits, b7 for need-ack and b6 for ack. An ack ID and then a message ID follow when those
 * bits are set, then one length byte, then the second-level entries. fromBytes resolves each entry
 * type through Lvl2TLVMsgSet, so entry types must be registered there before parsing.
 */
package com.calrovia.msghandle.itftlv;

import com.calrovia.util.BytesDump;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* Lvl1 TLV Message
 format
 ---------------------------	
 |Message type	    1 byte (b7 need ack, b6 ack msg, low 4 bits type)
 ---------------------------
 |Ack Message ID    1 byte <optional>
 ---------------------------
 |Message ID        1 byte <optional>
 ---------------------------	
 |Total Length	    1 byte
 ---------------------------
 |Second Level TLV    
 |TLV1
 |TLV2
 |......
 ---------------------------	
 */
public class EndDevItfLvl1TLV {
	Logger logger = LoggerFactory.getLogger(EndDevItfLvl1TLV.class);

	byte type; // 4 bit of byte. 0 - 15
	boolean isAckMsg; // b6 of 1st byte
	boolean isNeedAck; // b7 of 1st byte
	byte messageId;
	byte ackMessageId;
	List<EndDevItfLvl2TLV> lvl2TLVList;

	public EndDevItfLvl1TLV() {
		type = 0;
		isAckMsg = false;
		isNeedAck = false;
		messageId = 0;
		ackMessageId = 0;
		lvl2TLVList = new LinkedList<EndDevItfLvl2TLV>();
	}

	public EndDevItfLvl1TLV(byte tlvType) {
		type = tlvType;
		isAckMsg = false;
		isNeedAck = false;
		messageId = 0;
		ackMessageId = 0;
		lvl2TLVList = new LinkedList<EndDevItfLvl2TLV>();
	}

	public void setAsAckMsg(byte messageId) {
		isAckMsg = true;
		ackMessageId = messageId;
	}

	public byte getType() {
		return type;
	}

	public void setNeedAck(byte id) {
		isNeedAck = true;
		messageId = id;
	}

	public boolean getIsNeedAck() {
		return isNeedAck;
	}

	public byte getMessageId() {
		return messageId;
	}

	public boolean getIsAckMsg() {
		return isAckMsg;
	}

	public byte getAckMessageId() {
		return ackMessageId;
	}

	public List<EndDevItfLvl2TLV> getLvl2TLVList() {
		return lvl2TLVList;
	}

	public void addLvl2TLV(EndDevItfLvl2TLV tlv) {
		lvl2TLVList.add(tlv);
	}

	/**
	 * Merges the flags into the header byte: type 3 with both flags set gives 0x80 | 0x40 | 0x03 =
	 * 0xC3.
	 */
	public byte getCombinedType() {
		byte toRet = 0;
		toRet = type;
		if (isNeedAck)
			toRet |= 0x80;
		if (isAckMsg)
			toRet |= 0x40;

		return toRet;
	}

	public byte[] getBytes() {
		byte[] toRet;
		// type byte
		int totalLen = 1;
		// setLen sums only the second-level entry lengths and becomes the length byte, while
		// totalLen also counts the header, the optional ID bytes and the length byte itself.
		int setLen = 0;
		int len;

		if (isNeedAck)
			totalLen += 1;

		if (isAckMsg)
			totalLen += 1;

		// length byte
		totalLen += 1;

		for (EndDevItfLvl2TLV item : lvl2TLVList) {
			len = item.getTotalLength();
			totalLen += len;
			setLen += len;

		}

		toRet = new byte[totalLen];

		int idx = 0;
		// The ack ID is written before the message ID, the same order fromBytes reads them.
		toRet[idx++] = getCombinedType();
		if (isAckMsg) {
			toRet[idx++] = ackMessageId;
		}

		if (isNeedAck) {
			toRet[idx++] = messageId;
		}

		toRet[idx++] = (byte) setLen;

		// append all item in one lvl1tlv
		byte[] src;
		for (EndDevItfLvl2TLV item : lvl2TLVList) {
			src = item.getBytes();
			len = item.getTotalLength();
			// Copies getTotalLength() bytes of each entry, so this must agree with the sizes
			// summed above.
			System.arraycopy(src, 0, toRet, idx, len);
			idx += len;
		}

		return toRet;
	}

	public boolean fromBytes(byte[] msg) {
		int msgLen;
		int valueLen;
		int fieldPos;
		int lenPos = 0;

		msgLen = msg.length;
		logger.info("{}", BytesDump.toString(msg));

		if (msgLen < 2) {
			logger.error("length incorrect");
			return false;
		}

		type = (byte) (msg[0] & 0x0F);
		lenPos++;
		// Each optional ID byte shifts lenPos by one. For example, header 0xC3 puts the ack ID at
		// index 1, the message ID at 2 and the length byte at 3.
		if ((msg[0] & 0x40) != 0) {
			if (msgLen < 3) {
				logger.error("length incorrect");
				return false;
			}
			isAckMsg = true;
			ackMessageId = msg[1];
			lenPos++;

			if ((msg[0] & 0x80) != 0) {
				if (msgLen < 4) {
					logger.error("length incorrect");
					return false;
				}
				isNeedAck = true;
				messageId = msg[2];
				lenPos++;
			}
		} else if ((msg[0] & 0x80) != 0) {
			if (msgLen < 3) {
				logger.error("length incorrect");
				return false;
			}
			isNeedAck = true;
			messageId = msg[1];
			lenPos++;
		}

		valueLen = msg[lenPos] & 0xFF;

		// A zero length byte returns true at once, with no second-level entries added.
		if (valueLen == 0) {
			logger.info("empty value");
			return true;
		}

		// The length byte must cover every byte after it. For {0xC3,0x05,0x07,0x02,0x01,0x00}, 2 +
		// 3 + 1 = 6 matches the array length.
		if ((valueLen + lenPos + 1) != msgLen) {
			logger.error("error msg length {} {}", valueLen + lenPos + 1,
					msgLen);

			return false;
		}

		fieldPos = lenPos + 1;

		byte fieldType;
		int fieldLength;
		// Each entry needs at least a type byte and a length byte, and each step advances by 2
		// plus the entry length.
		while ((fieldPos + 1) < msgLen) {
			fieldType = msg[fieldPos];
			fieldLength = msg[fieldPos + 1] & 0xFF;

			if ((fieldPos + 2 + fieldLength) > msgLen) {
				logger.error("error field length {} at {} msg length {}",
						fieldLength, fieldPos, msgLen);
				return false;
			}

			EndDevItfLvl2TLV tlv;

			// Unregistered types, and entries whose parse returns null, are skipped but still
			// stepped over using their length byte.
			tlv = Lvl2TLVMsgSet.findLvl2TLV(fieldType);
			if (tlv != null) {
				EndDevItfLvl2TLV newTlv = null;
				newTlv = tlv.fromBytes(msg, fieldPos);
				if (newTlv != null)
					lvl2TLVList.add(newTlv);
			}

			fieldPos += 2;
			fieldPos += fieldLength;
		}

		return true;
	}

	public void showTLV() {
		logger.info("type: {}", type);
		logger.info("isNeedAck {} messageId {}", isNeedAck, messageId);
		logger.info("isAckMsg {} ackMessageId {}", isAckMsg, ackMessageId);

		for (EndDevItfLvl2TLV item : lvl2TLVList)
			item.showTLV();
	}
}
