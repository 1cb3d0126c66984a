/*
 * Defines the packets of a messaging protocol as protobuf-nano messages. EOneMessage is the outer
 * envelope: it holds a version string and at most one of fifteen packet kinds, each kept at its
 * own field number from 2 to 16. The other classes are those packets and the nested messages they
 * share, such as EUID, EModule and EDevice. Every class follows the same cycle. The constructor
 * calls clear() to set defaults, computeSerializedSize() and writeTo() skip any field still at its
 * default and must test the same conditions, and mergeFrom() reads tags until input ends, skipping
 * unknown ones and dropping enum values outside each accepted range. Instances are mutable and
 * unsynchronized; only emptyArray() takes a lock.
 */
package com.dorrolia.hcim.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 协议包定义
 * 
 * ! h
 */
public interface ProtoPackets {

	/**
	 * 协议外层包 携带版本号和其中一种具体包
	 * 
	 * ! h
	 */
	public final static class EOneMessage extends MessageNano {

		/**
		 * These constants give the field numbers of the one-of slots; each matches an elementCase_
		 * value and a branch in writeTo and mergeFrom. The version string is field 1 and has no
		 * constant. On the wire, MSG_FIELD_NUMBER 2 appears as tag 18, that is 2 shifted left
		 * three bits and or'd with wire type 2 for length-delimited data.
		 */
		public static final int AUTHRSP_FIELD_NUMBER = 5;
		public static final int AUTH_FIELD_NUMBER = 4;
		public static final int CMDRSP_FIELD_NUMBER = 9;
		public static final int CMD_FIELD_NUMBER = 8;
		public static final int ERROR_FIELD_NUMBER = 10;
		public static final int LOGOUTRSP_FIELD_NUMBER = 12;
		public static final int LOGOUT_FIELD_NUMBER = 11;
		public static final int MSGRSP_FIELD_NUMBER = 3;
		public static final int MSG_FIELD_NUMBER = 2;
		public static final int NEGRSP_FIELD_NUMBER = 16;
		public static final int NEG_FIELD_NUMBER = 15;
		public static final int NOTICERSP_FIELD_NUMBER = 14;
		public static final int NOTICE_FIELD_NUMBER = 13;
		public static final int PING_FIELD_NUMBER = 6;
		public static final int PONG_FIELD_NUMBER = 7;

		/**
		 * 协议版本号
		 * 
		 * ! h
		 */
		public String version;

		/**
		 * 当前携带的包 字段号由 elementCase_ 指明，0 表示无
		 */
		private Object element_;

		/**
		 * Holds 0 when no element is present, otherwise the field number of the class stored in
		 * element_. Getters cast element_ only when this case matches, so the two fields must
		 * always change together, as clearElement() and the setters do.
		 */
		private int elementCase_ = 0;

		/**
		 * Goes through clear(), so a new envelope and a reset one get the same defaults: an empty
		 * version and no element.
		 */
		public EOneMessage() {
			clear();
		}

		/**
		 * Returns 0 or one of 2 through 16. Callers can switch on it against the *_FIELD_NUMBER
		 * constants to pick the getter to call.
		 */
		public int getElementCase() {
			return elementCase_;
		}

		/**
		 * Drops both the case and the reference. clear() uses this to reset the one-of part, and
		 * returning this allows chained calls.
		 */
		public EOneMessage clearElement() {
			elementCase_ = 0;
			element_ = null;
			return this;
		}

		/**
		 * Each has* method tests only the case number, so it stays true until another setter,
		 * clearElement() or clear() runs.
		 */
		public boolean hasMsg() {
			return elementCase_ == 2;
		}

		/**
		 * Returns null rather than throwing when another kind is held. For example, after
		 * setAuth(), getMsg() returns null and getElementCase() returns 4.
		 */
		public EMessage getMsg() {
			return elementCase_ == 2 ? (EMessage) element_ : null;
		}

		/**
		 * Every setter replaces whatever element was held before. Null is rejected so the case can
		 * never point at a missing object, which writeTo would otherwise hand to writeMessage.
		 */
		public EOneMessage setMsg(EMessage value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 2;
			element_ = value;
			return this;
		}

		public boolean hasMsgrsp() {
			return elementCase_ == 3;
		}

		public EMessageResponse getMsgrsp() {
			return elementCase_ == 3 ? (EMessageResponse) element_ : null;
		}

		/**
		 * Stores the caller's object itself, so later changes to it show up when this envelope is
		 * serialized.
		 */
		public EOneMessage setMsgrsp(EMessageResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 3;
			element_ = value;
			return this;
		}

		public boolean hasAuth() {
			return elementCase_ == 4;
		}

		public EAuth getAuth() {
			return elementCase_ == 4 ? (EAuth) element_ : null;
		}

		public EOneMessage setAuth(EAuth value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 4;
			element_ = value;
			return this;
		}

		public boolean hasAuthrsp() {
			return elementCase_ == 5;
		}

		public EAuthResponse getAuthrsp() {
			return elementCase_ == 5 ? (EAuthResponse) element_ : null;
		}

		public EOneMessage setAuthrsp(EAuthResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 5;
			element_ = value;
			return this;
		}

		public boolean hasPing() {
			return elementCase_ == 6;
		}

		public EPing getPing() {
			return elementCase_ == 6 ? (EPing) element_ : null;
		}

		/**
		 * A ping replaces any message, auth or other element held before; only one element travels
		 * per envelope.
		 */
		public EOneMessage setPing(EPing value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 6;
			element_ = value;
			return this;
		}

		public boolean hasPong() {
			return elementCase_ == 7;
		}

		public EPong getPong() {
			return elementCase_ == 7 ? (EPong) element_ : null;
		}

		public EOneMessage setPong(EPong value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 7;
			element_ = value;
			return this;
		}

		public boolean hasCmd() {
			return elementCase_ == 8;
		}

		public ECommand getCmd() {
			return elementCase_ == 8 ? (ECommand) element_ : null;
		}

		/**
		 * Same pattern for commands: the case becomes 8 and the command is written as field 8, tag
		 * 66.
		 */
		public EOneMessage setCmd(ECommand value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 8;
			element_ = value;
			return this;
		}

		public boolean hasCmdrsp() {
			return elementCase_ == 9;
		}

		public ECommandResponse getCmdrsp() {
			return elementCase_ == 9 ? (ECommandResponse) element_ : null;
		}

		public EOneMessage setCmdrsp(ECommandResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 9;
			element_ = value;
			return this;
		}

		public boolean hasError() {
			return elementCase_ == 10;
		}

		public EError getError() {
			return elementCase_ == 10 ? (EError) element_ : null;
		}

		/**
		 * Errors share the envelope with ordinary packets, so a receiver tells them apart through
		 * getElementCase() or hasError().
		 */
		public EOneMessage setError(EError value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 10;
			element_ = value;
			return this;
		}

		public boolean hasLogout() {
			return elementCase_ == 11;
		}

		public ELogout getLogout() {
			return elementCase_ == 11 ? (ELogout) element_ : null;
		}

		public EOneMessage setLogout(ELogout value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 11;
			element_ = value;
			return this;
		}

		public boolean hasLogoutrsp() {
			return elementCase_ == 12;
		}

		public ELogoutResponse getLogoutrsp() {
			return elementCase_ == 12 ? (ELogoutResponse) element_ : null;
		}

		public EOneMessage setLogoutrsp(ELogoutResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 12;
			element_ = value;
			return this;
		}

		public boolean hasNotice() {
			return elementCase_ == 13;
		}

		public ENotice getNotice() {
			return elementCase_ == 13 ? (ENotice) element_ : null;
		}

		public EOneMessage setNotice(ENotice value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 13;
			element_ = value;
			return this;
		}

		public boolean hasNoticersp() {
			return elementCase_ == 14;
		}

		public ENoticeResponse getNoticersp() {
			return elementCase_ == 14 ? (ENoticeResponse) element_ : null;
		}

		public EOneMessage setNoticersp(ENoticeResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 14;
			element_ = value;
			return this;
		}

		public boolean hasNeg() {
			return elementCase_ == 15;
		}

		public ENegotiation getNeg() {
			return elementCase_ == 15 ? (ENegotiation) element_ : null;
		}

		/**
		 * Negotiation packets use fields 15 and 16, the highest numbers in the envelope; their
		 * tags are 122 and 130.
		 */
		public EOneMessage setNeg(ENegotiation value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 15;
			element_ = value;
			return this;
		}

		public boolean hasNegrsp() {
			return elementCase_ == 16;
		}

		public ENegotiationResponse getNegrsp() {
			return elementCase_ == 16 ? (ENegotiationResponse) element_ : null;
		}

		public EOneMessage setNegrsp(ENegotiationResponse value) {
			if (value == null) {
				throw new NullPointerException();
			}
			elementCase_ = 16;
			element_ = value;
			return this;
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EOneMessage clear() {

			// An empty version is the value writeTo treats as absent, so a cleared envelope writes
			// no field 1.
			this.version = "";

			// Resets the one-of through the same method callers use, so the case and the reference
			// cannot drift apart.
			clearElement();

			// The value -1 marks the cached size as unknown, so the next getCachedSize()
			// recomputes it instead of returning a size measured before the reset.
			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// The version is written only when non-empty and must never be null, because equals is
			// called on it here and in computeSerializedSize.
			if (!version.equals("")) {
				output.writeString(1, version);
			}

			// At most one of the fifteen blocks below runs, because elementCase_ holds a single
			// value. They come after the version, so fields go out in ascending order. The cast is
			// needed because element_ is typed Object.
			if (elementCase_ == 2) {
				output.writeMessage(2, (MessageNano) element_);
			}

			if (elementCase_ == 3) {
				output.writeMessage(3, (MessageNano) element_);
			}

			if (elementCase_ == 4) {
				output.writeMessage(4, (MessageNano) element_);
			}

			if (elementCase_ == 5) {
				output.writeMessage(5, (MessageNano) element_);
			}

			if (elementCase_ == 6) {
				output.writeMessage(6, (MessageNano) element_);
			}

			if (elementCase_ == 7) {
				output.writeMessage(7, (MessageNano) element_);
			}

			if (elementCase_ == 8) {
				output.writeMessage(8, (MessageNano) element_);
			}

			if (elementCase_ == 9) {
				output.writeMessage(9, (MessageNano) element_);
			}

			if (elementCase_ == 10) {
				output.writeMessage(10, (MessageNano) element_);
			}

			if (elementCase_ == 11) {
				output.writeMessage(11, (MessageNano) element_);
			}

			if (elementCase_ == 12) {
				output.writeMessage(12, (MessageNano) element_);
			}

			if (elementCase_ == 13) {
				output.writeMessage(13, (MessageNano) element_);
			}

			if (elementCase_ == 14) {
				output.writeMessage(14, (MessageNano) element_);
			}

			if (elementCase_ == 15) {
				output.writeMessage(15, (MessageNano) element_);
			}

			if (elementCase_ == 16) {
				output.writeMessage(16, (MessageNano) element_);
			}

			// The base class's output comes last, after all of this class's own fields.
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Starts from the base class's size, then adds every field that writeTo would emit,
			// under the same conditions. toByteArray sizes its buffer from this total, so any
			// mismatch with writeTo makes writing overrun the buffer or leave bytes unused.
			int size = super.computeSerializedSize();

			if (!version.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, version);
			}

			// computeMessageSize counts the tag, the length prefix and the nested body, and
			// computing the body caches its size in the nested message. writeMessage later reads
			// that cache for the prefix. For example, an EPing whose mId is "abc" is 1+1+3=5
			// bytes, and as field 6 it adds 1+1+5=7.
			if (elementCase_ == 2) {
				size += CodedOutputByteBufferNano.computeMessageSize(2,
						(MessageNano) element_);
			}

			if (elementCase_ == 3) {
				size += CodedOutputByteBufferNano.computeMessageSize(3,
						(MessageNano) element_);
			}

			if (elementCase_ == 4) {
				size += CodedOutputByteBufferNano.computeMessageSize(4,
						(MessageNano) element_);
			}

			if (elementCase_ == 5) {
				size += CodedOutputByteBufferNano.computeMessageSize(5,
						(MessageNano) element_);
			}

			if (elementCase_ == 6) {
				size += CodedOutputByteBufferNano.computeMessageSize(6,
						(MessageNano) element_);
			}

			if (elementCase_ == 7) {
				size += CodedOutputByteBufferNano.computeMessageSize(7,
						(MessageNano) element_);
			}

			if (elementCase_ == 8) {
				size += CodedOutputByteBufferNano.computeMessageSize(8,
						(MessageNano) element_);
			}

			if (elementCase_ == 9) {
				size += CodedOutputByteBufferNano.computeMessageSize(9,
						(MessageNano) element_);
			}

			if (elementCase_ == 10) {
				size += CodedOutputByteBufferNano.computeMessageSize(10,
						(MessageNano) element_);
			}

			if (elementCase_ == 11) {
				size += CodedOutputByteBufferNano.computeMessageSize(11,
						(MessageNano) element_);
			}

			if (elementCase_ == 12) {
				size += CodedOutputByteBufferNano.computeMessageSize(12,
						(MessageNano) element_);
			}

			if (elementCase_ == 13) {
				size += CodedOutputByteBufferNano.computeMessageSize(13,
						(MessageNano) element_);
			}

			if (elementCase_ == 14) {
				size += CodedOutputByteBufferNano.computeMessageSize(14,
						(MessageNano) element_);
			}

			if (elementCase_ == 15) {
				size += CodedOutputByteBufferNano.computeMessageSize(15,
						(MessageNano) element_);
			}

			if (elementCase_ == 16) {
				size += CodedOutputByteBufferNano.computeMessageSize(16,
						(MessageNano) element_);
			}
			// The total covers the version plus at most one element, since only one case can
			// match.
			return size;
		}

		@Override
		public EOneMessage mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Each pass reads one tag, which packs (field number << 3) | wire type. A string in
			// field 1 therefore arrives as 10, and a message in field 16 as 130. The loop ends
			// only through a return.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				// readTag returns 0 at the end of the buffer, or at the end of the current nested
				// message's length limit, so this is the normal exit.
				case 0:
					return this;
				// Unknown tags are skipped and not kept, so re-serializing drops them. A known
				// field sent with the wrong wire type also lands here; for example, field 1 as a
				// varint (tag 8) is skipped. A false return from parseUnknownField, which happens
				// for an end-group tag, stops parsing.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// If field 1 repeats, the last occurrence wins.
				case 10: {
					this.version = input.readString();
					break;
				}

				// If an EMessage is already held, the new bytes merge into it field by field.
				// Otherwise a fresh EMessage replaces any other element. So an envelope carrying
				// field 4 and then field 2 ends up holding only the EMessage.
				case 18: {
					if (elementCase_ != 2) {
						element_ = new EMessage();
					}
					// readMessage reads the length prefix and parses the nested message only
					// within that many bytes before returning here.
					input.readMessage((MessageNano) element_);
					// The case is set after the nested read, so it names the class now stored in
					// element_.
					elementCase_ = 2;
					break;
				}

				case 26: {
					if (elementCase_ != 3) {
						element_ = new EMessageResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 3;
					break;
				}

				// Same merge-or-replace rule for EAuth at tag 34 (field 4, length-delimited).
				case 34: {
					if (elementCase_ != 4) {
						element_ = new EAuth();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 4;
					break;
				}

				case 42: {
					if (elementCase_ != 5) {
						element_ = new EAuthResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 5;
					break;
				}

				case 50: {
					if (elementCase_ != 6) {
						element_ = new EPing();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 6;
					break;
				}

				case 58: {
					if (elementCase_ != 7) {
						element_ = new EPong();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 7;
					break;
				}

				case 66: {
					if (elementCase_ != 8) {
						element_ = new ECommand();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 8;
					break;
				}

				case 74: {
					if (elementCase_ != 9) {
						element_ = new ECommandResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 9;
					break;
				}

				// An error element arrives as tag 82 and, like the others, displaces any earlier
				// element of another kind.
				case 82: {
					if (elementCase_ != 10) {
						element_ = new EError();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 10;
					break;
				}

				case 90: {
					if (elementCase_ != 11) {
						element_ = new ELogout();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 11;
					break;
				}

				case 98: {
					if (elementCase_ != 12) {
						element_ = new ELogoutResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 12;
					break;
				}

				case 106: {
					if (elementCase_ != 13) {
						element_ = new ENotice();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 13;
					break;
				}

				case 114: {
					if (elementCase_ != 14) {
						element_ = new ENoticeResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 14;
					break;
				}

				case 122: {
					if (elementCase_ != 15) {
						element_ = new ENegotiation();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 15;
					break;
				}

				// Field 16 is the only element whose tag needs two varint bytes: 130 is sent as
				// 0x82 0x01, and readTag returns the decoded 130.
				case 130: {
					if (elementCase_ != 16) {
						element_ = new ENegotiationResponse();
					}
					input.readMessage((MessageNano) element_);
					elementCase_ = 16;
					break;
				}
				}
			}
		}

		/**
		 * Double-checked lazy creation of a shared zero-length array. The library-wide lock
		 * serializes the first creation, and every later call returns the same instance without
		 * locking.
		 */
		public static EOneMessage[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EOneMessage[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Volatile, so a thread that sees a non-null reference also sees the fully built array.
		 */
		private volatile static EOneMessage[] _emptyArray;

		/**
		 * Parses a whole byte array into a new envelope. Malformed input surfaces as
		 * InvalidProtocolBufferNanoException.
		 */
		public static EOneMessage parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EOneMessage(), data);
		}

		/**
		 * Reads from the stream's current position until readTag returns 0. IOException passes
		 * through unchanged.
		 */
		public static EOneMessage parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EOneMessage().mergeFrom(input);
		}
	}

	/**
	 * 客户端 服务器 认证请求包
	 * 
	 * ! h
	 */
	public final static class EAuth extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 认证类别
		 * 
		 * ! h
		 */
		public String type;

		/**
		 * 认证类别 userId 内容 密码 token 等
		 * 
		 * ! h
		 */
		public String userId;

		/**
		 * 认证完整字符串数据，登录/注册业务
		 * 
		 * ! h
		 * 
		 * 此参数在认证类别为: 登录/注册 时使用
		 */
		public String authstr;

		/**
		 * 认证设备参数
		 * 
		 * ! h
		 */
		public EDevice device;

		/**
		 * 登录方式 预留 第三方登录/微信/短信
		 * 
		 * ! h
		 */
		public String loginType;

		/**
		 * 认证业务类别 业务扩展
		 * 
		 * ! h
		 * 
		 * 此登录/认证用的扩展业务参数
		 */
		public String business;

		/**
		 * 内外域域名
		 * 
		 * ! h
		 */
		public String domain;

		/**
		 * 业务扩展字段
		 * 
		 * ! h
		 */
		public String extra;

		/**
		 * 客户端APP版本号
		 * 
		 * ! h
		 */
		public String appVersion;

		/**
		 * 认证包扩展信息部分
		 * 
		 * ! h
		 */
		public EAuthExt authExt;

		/**
		 * With every string empty and both nested messages null, a fresh EAuth serializes to zero
		 * bytes.
		 */
		public EAuth() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EAuth clear() {

			// The nested messages are dropped by setting them to null rather than cleared in
			// place, so an EDevice or EAuthExt the caller still holds keeps its contents.
			this.mId = "";

			this.type = "";

			this.userId = "";

			this.authstr = "";

			this.device = null;

			this.loginType = "";

			this.business = "";

			this.domain = "";

			this.extra = "";

			this.appVersion = "";

			this.authExt = null;

			// Invalidates the cached size so it cannot outlive the reset fields.
			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// String fields 1 to 4 and 6 to 10 are skipped when empty, and none may be null,
			// because equals is called on each one.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!type.equals("")) {
				output.writeString(2, type);
			}

			if (!userId.equals("")) {
				output.writeString(3, userId);
			}

			if (!authstr.equals("")) {
				output.writeString(4, authstr);
			}

			// The device is written whenever it is non-null, even if all its strings are empty. In
			// that case it costs two bytes (tag 42 and length 0), and the reader then creates an
			// empty EDevice instead of leaving null.
			if (device != null) {
				output.writeMessage(5, device);
			}

			if (!loginType.equals("")) {
				output.writeString(6, loginType);
			}

			if (!business.equals("")) {
				output.writeString(7, business);
			}

			if (!domain.equals("")) {
				output.writeString(8, domain);
			}

			if (!extra.equals("")) {
				output.writeString(9, extra);
			}

			if (!appVersion.equals("")) {
				output.writeString(10, appVersion);
			}

			// authExt goes out as field 11, tag 90, after appVersion, which keeps field numbers
			// ascending.
			if (authExt != null) {
				output.writeMessage(11, authExt);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Each branch mirrors the matching writeTo test. A field added to one method must be
			// added to the other with the same field number.
			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!type.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, type);
			}

			if (!userId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, userId);
			}

			if (!authstr.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, authstr);
			}

			// Computing the device's size here caches it inside the EDevice, and writeTo's
			// writeMessage reads that cache for the length prefix. The device must therefore not
			// change between sizing and writing.
			if (device != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, device);
			}

			if (!loginType.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6,
						loginType);
			}

			if (!business.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7, business);
			}

			if (!domain.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(8, domain);
			}

			if (!extra.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(9, extra);
			}

			if (!appVersion.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(10, appVersion);
			}

			if (authExt != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(11,
						authExt);
			}
			// The sum is the exact byte count writeTo produces for this EAuth.
			return size;
		}

		@Override
		public EAuth mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same tag loop as the envelope. For example, tag 42 means field 5 length-delimited,
			// so it is the device.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.type = input.readString();
					break;
				}

				case 26: {
					this.userId = input.readString();
					break;
				}

				case 34: {
					this.authstr = input.readString();
					break;
				}

				// A device that already exists, from an earlier tag or from the caller before
				// mergeFrom, absorbs the new bytes. Strings present in the new bytes overwrite old
				// ones and absent ones stay.
				case 42: {

					if (this.device == null) {
						this.device = new EDevice();
					}
					input.readMessage(this.device);
					break;
				}

				case 50: {
					this.loginType = input.readString();
					break;
				}

				case 58: {
					this.business = input.readString();
					break;
				}

				case 66: {
					this.domain = input.readString();
					break;
				}

				case 74: {
					this.extra = input.readString();
					break;
				}

				case 82: {
					this.appVersion = input.readString();
					break;
				}

				// authExt follows the same create-once, then merge, rule at tag 90.
				case 90: {
					if (this.authExt == null) {
						this.authExt = new EAuthExt();
					}
					input.readMessage(this.authExt);
					break;
				}
				}
			}
		}

		public static EAuth[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EAuth[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EAuth[] _emptyArray;

		/**
		 * Builds a fresh EAuth, so nothing from an earlier parse carries over.
		 */
		public static EAuth parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EAuth(), data);
		}

		public static EAuth parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EAuth().mergeFrom(input);
		}
	}

	/**
	 * 认证包扩展信息结构
	 * 
	 * ! h
	 */
	public final static class EAuthExt extends MessageNano {

		/**
		 * preauth 协议包 ID
		 * 
		 * ! h
		 */
		public String pid;

		/**
		 * 预留登录IP
		 * 
		 * ! h
		 */
		public long ip;

		/**
		 * timestamp 认证时间戳
		 * 
		 * ! h
		 */
		public long ts;

		/**
		 * All three fields start at their skip values (empty string and two zeros), so a fresh
		 * instance writes nothing.
		 */
		public EAuthExt() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EAuthExt clear() {

			// pid is reset to empty, and ip and ts to 0, which writeTo treats as absent.
			this.pid = "";

			this.ip = 0;

			this.ts = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// pid is field 1 and is written only when non-empty.
			if (!pid.equals("")) {
				output.writeString(1, pid);
			}

			// ip and ts are unsigned 64-bit varints, skipped when 0. A negative long still
			// round-trips, because readUInt64 returns the same 64 bits, but it costs ten bytes. A
			// ts of 1 costs two bytes: tag 24, then 0x01.
			if (ip != 0) {
				output.writeUInt64(2, ip);
			}

			if (ts != 0) {
				output.writeUInt64(3, ts);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			if (!pid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, pid);
			}

			// Mirrors writeTo using the unsigned varint size. The same long value has the same
			// size here as with computeInt64Size.
			if (ip != 0) {
				size += CodedOutputByteBufferNano.computeUInt64Size(2, ip);
			}

			if (ts != 0) {
				size += CodedOutputByteBufferNano.computeUInt64Size(3, ts);
			}
			return size;
		}

		@Override
		public EAuthExt mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// Tag 10 is pid. The tags that follow are 16 for ip and 24 for ts, both with wire
				// type 0.
				case 10: {
					this.pid = input.readString();
					break;
				}

				// Reads field 2 as an unsigned varint into a signed long, with no range check.
				case 16: {
					this.ip = input.readUInt64();
					break;
				}

				case 24: {
					this.ts = input.readUInt64();
					break;
				}
				}
			}
		}

		/**
		 * Same lazy shared empty array as in the other classes, under the same library lock.
		 */
		public static EAuthExt[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EAuthExt[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EAuthExt[] _emptyArray;

		public static EAuthExt parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EAuthExt(), data);
		}

		public static EAuthExt parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EAuthExt().mergeFrom(input);
		}
	}

	/**
	 * 设备信息参数
	 * 
	 * ! h
	 */
	public final static class EDevice extends MessageNano {

		/**
		 * 认证设备ID
		 * 
		 * ! h
		 */
		public String deviceId;

		/**
		 * 设备型号
		 * 
		 * ! h
		 */
		public String deviceModel;

		/**
		 * 设备平台
		 * 
		 * ! h
		 */
		public String platform;

		/**
		 * 操作系统
		 * 
		 * ! h
		 */
		public String os;

		/**
		 * 推送令牌
		 * 
		 * ! h
		 */
		public String pushToken;

		/**
		 * 推送设备
		 * 
		 * ! h
		 */
		public String pushDevice;

		/**
		 * 设备名
		 * 
		 * ! h
		 */
		public String deviceName;

		/**
		 * The seven device strings start empty, so an EDevice with nothing set serializes to zero
		 * bytes.
		 */
		public EDevice() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EDevice clear() {

			// Every field is a string, so clear only needs to reset each to empty.
			this.deviceId = "";

			this.deviceModel = "";

			this.platform = "";

			this.os = "";

			this.pushToken = "";

			this.pushDevice = "";

			this.deviceName = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Fields 1 to 7 are written in order and each is skipped when empty. For example, a
			// deviceId of "d1" adds 1 tag byte, 1 length byte and 2 content bytes.
			if (!deviceId.equals("")) {
				output.writeString(1, deviceId);
			}

			if (!deviceModel.equals("")) {
				output.writeString(2, deviceModel);
			}

			if (!platform.equals("")) {
				output.writeString(3, platform);
			}

			if (!os.equals("")) {
				output.writeString(4, os);
			}

			if (!pushToken.equals("")) {
				output.writeString(5, pushToken);
			}

			if (!pushDevice.equals("")) {
				output.writeString(6, pushDevice);
			}

			if (!deviceName.equals("")) {
				output.writeString(7, deviceName);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Must skip exactly the fields writeTo skips, or an enclosing EAuth's length prefix
			// for field 5 would be wrong.
			if (!deviceId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
			}

			if (!deviceModel.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						deviceModel);
			}

			if (!platform.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(3, platform);
			}

			if (!os.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, os);
			}

			if (!pushToken.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, pushToken);
			}

			if (!pushDevice.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6,
						pushDevice);
			}

			if (!deviceName.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(7, deviceName);
			}
			return size;
		}

		@Override
		public EDevice mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tags 10 through 58 in steps of 8 are fields 1 to 7, all length-delimited strings.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.deviceId = input.readString();
					break;
				}

				case 18: {
					this.deviceModel = input.readString();
					break;
				}

				case 26: {
					this.platform = input.readString();
					break;
				}

				case 34: {
					this.os = input.readString();
					break;
				}

				// Tag 42 is pushToken in this message, while in EAuth the same tag number means
				// the nested device. Tags are only meaningful within their own message.
				case 42: {
					this.pushToken = input.readString();
					break;
				}

				case 50: {
					this.pushDevice = input.readString();
					break;
				}

				case 58: {
					this.deviceName = input.readString();
					break;
				}
				}
			}
		}

		public static EDevice[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EDevice[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EDevice[] _emptyArray;

		/**
		 * Parses a standalone device from bytes; within EAuth the device is read through mergeFrom
		 * instead.
		 */
		public static EDevice parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EDevice(), data);
		}

		public static EDevice parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EDevice().mergeFrom(input);
		}

	}

	/**
	 * 认证应答包
	 * 
	 * ! h
	 */
	public final static class EAuthResponse extends MessageNano {

		/**
		 * 客户端生成的此次通信标示号 认证应答包应该与前包请求中的 ID 一致
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 认证返回代码
		 * 
		 * ! h
		 */
		public String code;

		/**
		 * 认证返回描述串 错误时显示
		 * 
		 * ! h
		 */
		public String msg;

		/**
		 * 认证串返回
		 * 
		 * ! h
		 */
		public String authStr;

		/**
		 * 服务器返回的会话 ID
		 * 
		 * ! h
		 */
		public String sessionId;

		/**
		 * 登录时间戳 服务器返回
		 * 
		 * ! h
		 */
		public long timestamp;

		/**
		 * 返回的注册令牌hydra token
		 * 
		 * ! h
		 */
		public String hydratoken;

		/**
		 * Six strings start empty and timestamp starts at 0, so a fresh response writes nothing.
		 */
		public EAuthResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EAuthResponse clear() {

			this.mId = "";

			this.code = "";

			this.msg = "";

			this.authStr = "";

			this.sessionId = "";

			this.timestamp = 0;

			this.hydratoken = "";

			// Marks the size stale after the reset.
			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Strings in fields 1 to 5 and 7 are skipped when empty; field 6 is the only number.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!code.equals("")) {
				output.writeString(2, code);
			}

			if (!msg.equals("")) {
				output.writeString(3, msg);
			}

			if (!authStr.equals("")) {
				output.writeString(4, authStr);
			}

			if (!sessionId.equals("")) {
				output.writeString(5, sessionId);
			}

			// The timestamp goes out as an unsigned varint in field 6 (tag 48) and is skipped when
			// 0. A zero timestamp therefore cannot be told apart from a missing one.
			if (timestamp != 0) {
				output.writeUInt64(6, timestamp);
			}

			if (!hydratoken.equals("")) {
				output.writeString(7, hydratoken);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Mirrors the writeTo tests field by field.
			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!code.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, code);
			}

			if (!msg.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, msg);
			}

			if (!authStr.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, authStr);
			}

			if (!sessionId.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(5, sessionId);
			}

			// Uses the unsigned size, consistent with writeUInt64 above.
			if (timestamp != 0) {
				size += CodedOutputByteBufferNano.computeUInt64Size(6,
						timestamp);
			}

			if (!hydratoken.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7,
						hydratoken);
			}
			return size;
		}

		@Override
		public EAuthResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Unknown tags are skipped, so fields a newer sender adds are dropped here.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.code = input.readString();
					break;
				}

				case 26: {
					this.msg = input.readString();
					break;
				}

				case 34: {
					this.authStr = input.readString();
					break;
				}

				case 42: {
					this.sessionId = input.readString();
					break;
				}

				// Tag 48 is field 6 with wire type 0.
				case 48: {
					this.timestamp = input.readUInt64();
					break;
				}
				
				// Tag 58 is field 7 as a length-delimited string.
				case 58: {
					this.hydratoken = input.readString();
					break;
				}
				}
			}
		}

		public static EAuthResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EAuthResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EAuthResponse[] _emptyArray;

		/**
		 * Builds a new response and fills it from the array.
		 */
		public static EAuthResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EAuthResponse(), data);
		}

		public static EAuthResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EAuthResponse().mergeFrom(input);
		}
	}

	/**
	 * 心跳包
	 * 
	 * ! h
	 */
	public final static class EPing extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * An EPing with an empty mId serializes to zero bytes, yet inside an envelope it still
		 * appears as field 6 with length 0. The envelope writes by case, not by content.
		 */
		public EPing() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EPing clear() {

			this.mId = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// The single field is written only when non-empty.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// With mId "abc" this returns 5: one tag byte, one length byte and three bytes of
			// text.
			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}
			return size;
		}

		@Override
		public EPing mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Only tag 10 is known; anything else is skipped.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}
				}
			}
		}

		/**
		 * Lazily creates and shares the zero-length EPing array.
		 */
		public static EPing[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EPing[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EPing[] _emptyArray;

		public static EPing parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EPing(), data);
		}

		public static EPing parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EPing().mergeFrom(input);
		}

	}

	/**
	 * 心跳应答包
	 * 
	 * ! h
	 */
	public final static class EPong extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * Same shape as EPing, but the envelope stores it at field 7 (tag 58).
		 */
		public EPong() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EPong clear() {

			this.mId = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Skips the empty mId, as in EPing.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Size is 0 for an empty mId, otherwise 2 plus the text length, for mIds up to 127
			// bytes.
			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}
			return size;
		}

		@Override
		public EPong mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// A repeated tag 10 overwrites the earlier mId.
				case 10: {
					this.mId = input.readString();
					break;
				}
				}
			}
		}

		public static EPong[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EPong[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EPong[] _emptyArray;

		/**
		 * Parses a standalone pong from bytes.
		 */
		public static EPong parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EPong(), data);
		}

		public static EPong parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EPong().mergeFrom(input);
		}
	}

	/**
	 * 命令包
	 * 
	 * ! h
	 */
	public final static class ECommand extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 命令ID
		 * 
		 * ! h
		 */
		public String cmdId;

		/**
		 * 业务类型
		 * 
		 * ! h
		 */
		public String business;

		/**
		 * 模块类型 消息 连接
		 * 
		 * ! h
		 */
		public EModule modu;

		/**
		 * 来自命令从谁发出
		 * 
		 * ! h
		 */
		public EUID from;

		/**
		 * 发送到哪里 用户或群的UID
		 * 
		 * ! h
		 */
		public EUID to;

		/**
		 * 群组的全局 ID
		 * 
		 * ! h
		 */
		public long gid;

		/**
		 * 命令类型
		 * 
		 * ! h
		 */
		public int type;

		/**
		 * 扩展类型
		 * 
		 * ! h
		 */
		public String extTypeName;

		/**
		 * 命令内容
		 * 
		 * ! h
		 */
		public String content;

		/**
		 * 创建时间
		 * 
		 * ! h
		 */
		public long createTime;

		/**
		 * 分类
		 * 
		 * ! h
		 */
		public int category;

		/**
		 * Goes through clear(), which sets type to 1 rather than 0.
		 */
		public ECommand() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ECommand clear() {

			this.mId = "";

			this.cmdId = "";

			this.business = "";

			this.modu = null;

			this.from = null;

			this.to = null;

			this.gid = 0;

			// The default type is 1. writeTo and computeSerializedSize both skip 1, so a 1 never
			// travels on the wire and the reader gets it from clear(). A type of 3 adds tag 64 and
			// a varint 3, two bytes.
			this.type = 1;

			this.extTypeName = "";

			this.content = "";

			this.createTime = 0;

			// category defaults to 0 and is skipped at 0, unlike type.
			this.category = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Fields go out in order 1 to 12, and strings are skipped when empty.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!cmdId.equals("")) {
				output.writeString(2, cmdId);
			}

			if (!business.equals("")) {
				output.writeString(3, business);
			}

			// The three nested messages modu, from and to are written whenever non-null, even when
			// their own content is empty.
			if (modu != null) {
				output.writeMessage(4, modu);
			}

			if (from != null) {
				output.writeMessage(5, from);
			}

			if (to != null) {
				output.writeMessage(6, to);
			}

			// gid is a signed 64-bit varint in field 7 (tag 56) and is skipped when 0.
			if (gid != 0) {
				output.writeInt64(7, gid);
			}

			// Skipped when equal to the default 1, not when 0. A type of 0 would therefore be
			// written.
			if (type != 1) {
				output.writeInt32(8, type);
			}

			if (!extTypeName.equals("")) {
				output.writeString(9, extTypeName);
			}

			if (!content.equals("")) {
				output.writeString(10, content);
			}

			// createTime is field 11 here, tag 88; in EMessage the same name is field 8.
			if (createTime != 0) {
				output.writeInt64(11, createTime);
			}

			// category is an Int32 varint. A negative value is sign-extended to ten bytes.
			if (category != 0) {
				output.writeInt32(12, category);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo, including the type != 1 test.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!cmdId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, cmdId);
			}

			if (!business.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(3, business);
			}

			if (modu != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, modu);
			}

			if (from != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, from);
			}

			if (to != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(6, to);
			}

			if (gid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, gid);
			}

			// Must keep the same default of 1 as writeTo, or the size and the written bytes
			// disagree whenever type is 1.
			if (type != 1) {
				size += CodedOutputByteBufferNano.computeInt32Size(8, type);
			}

			if (!extTypeName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(9,
						extTypeName);
			}

			if (!content.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(10, content);
			}

			if (createTime != 0) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(11, createTime);
			}

			if (category != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(12, category);
			}
			return size;
		}

		@Override
		public ECommand mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same tag loop. Tags 34, 42 and 50 are the three nested messages.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.cmdId = input.readString();
					break;
				}

				case 26: {
					this.business = input.readString();
					break;
				}

				// An existing module is merged into rather than replaced, so an EModule set before
				// parsing keeps the values the input does not mention.
				case 34: {
					if (this.modu == null) {
						this.modu = new EModule();
					}
					input.readMessage(this.modu);
					break;
				}

				// from and to are separate EUID instances, each created the first time its own tag
				// appears.
				case 42: {
					if (this.from == null) {
						this.from = new EUID();
					}
					input.readMessage(this.from);
					break;
				}

				case 50: {
					if (this.to == null) {
						this.to = new EUID();
					}
					input.readMessage(this.to);
					break;
				}

				// Reads gid as signed, matching writeInt64.
				case 56: {
					this.gid = input.readInt64();
					break;
				}

				// Only values 1 to 6 are stored. Any other value, such as 0 or 7, is read and
				// discarded, and type keeps what it held (1 after clear). ENotice accepts only 1
				// to 5.
				case 64: {
					int value = input.readInt32();
					switch (value) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						this.type = value;
					}
					break;
				}

				case 74: {
					this.extTypeName = input.readString();
					break;
				}

				case 82: {
					this.content = input.readString();
					break;
				}

				case 88: {
					this.createTime = input.readInt64();
					break;
				}

				// category is stored without any range check.
				case 96: {
					this.category = input.readInt32();
					break;
				}
				}
			}
		}

		public static ECommand[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ECommand[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ECommand[] _emptyArray;

		/**
		 * Builds a new command from the array; unlisted type values fall back to 1.
		 */
		public static ECommand parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ECommand(), data);
		}

		public static ECommand parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ECommand().mergeFrom(input);
		}

		/**
		 * 命令类型
		 * 
		 * ! h
		 */
		public interface ECommandType {

			/**
			 * 自定义
			 * 
			 */
			public final static int CUSTOM = 1;

			/**
			 * 消息撤回
			 * 
			 */
			public final static int REVOKE = 2;

			/**
			 * 踢下线
			 * 
			 */
			public final static int KICKOFF = 3;

			/**
			 * 上传日志
			 * 
			 */
			public final static int UPLOADLOG = 4;

			/**
			 * 查询
			 * 
			 */
			public final static int QUERY = 5;

			/**
			 * 删除
			 * 
			 */
			public final static int DELETE = 6;
		}
	}

	/**
	 * 指令应答包
	 * 
	 * ! h
	 */
	public final static class ECommandResponse extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 命令ID
		 * 
		 * ! h
		 */
		public String cmdId;

		/**
		 * 状态代码
		 * 
		 * ! h
		 */
		public String code;

		/**
		 * 附加数据
		 * 
		 * ! h
		 */
		public String data;

		/**
		 * All four strings start empty.
		 */
		public ECommandResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ECommandResponse clear() {

			// Clearing resets the strings only; there are no nested messages here.
			this.mId = "";

			this.cmdId = "";

			this.code = "";

			this.data = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Fields 1 to 4 are written in order, each only when non-empty.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!cmdId.equals("")) {
				output.writeString(2, cmdId);
			}

			if (!code.equals("")) {
				output.writeString(3, code);
			}

			if (!data.equals("")) {
				output.writeString(4, data);
			}
			// Base output comes after the four strings.
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Each string adds its tag, length varint and bytes when non-empty.
			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!cmdId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, cmdId);
			}

			if (!code.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, code);
			}

			if (!data.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, data);
			}
			return size;
		}

		@Override
		public ECommandResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tags 10, 18, 26 and 34 map to fields 1 to 4.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.cmdId = input.readString();
					break;
				}

				case 26: {
					this.code = input.readString();
					break;
				}

				case 34: {
					this.data = input.readString();
					break;
				}
				}
			}
		}

		public static ECommandResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ECommandResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ECommandResponse[] _emptyArray;

		/**
		 * Parses a standalone command response.
		 */
		public static ECommandResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ECommandResponse(), data);
		}

		public static ECommandResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ECommandResponse().mergeFrom(input);
		}
	}

	/**
	 * 通知包
	 * 
	 * ! h
	 */
	public final static class ENotice extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 通知ID
		 * 
		 * ! h
		 */
		public String noticeId;

		/**
		 * 业务类型
		 * 
		 * ! h
		 */
		public String business;

		/**
		 * 模块类型 消息 连接
		 * 
		 * ! h
		 */
		public EModule modu;

		/**
		 * 来自从谁发出
		 * 
		 * ! h
		 */
		public EUID from;

		/**
		 * 发送到哪里 用户或群的UID
		 * 
		 * ! h
		 */
		public EUID to;

		/**
		 * 群组的全局 ID
		 * 
		 * ! h
		 */
		public long gid;

		/**
		 * 通知类型
		 * 
		 * ! h
		 */
		public int type;

		/**
		 * 扩展类型
		 * 
		 * ! h
		 */
		public String extTypeName;

		/**
		 * 通知内容
		 * 
		 * ! h
		 */
		public String content;

		/**
		 * 创建时间
		 * 
		 * ! h
		 */
		public long createTime;

		/**
		 * 分类
		 * 
		 * ! h
		 */
		public int category;

		/**
		 * Starts from clear(), so type is 1 and category is 0.
		 */
		public ENotice() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ENotice clear() {

			this.mId = "";

			this.noticeId = "";

			this.business = "";

			this.modu = null;

			this.from = null;

			this.to = null;

			this.gid = 0;

			// The same default-1 rule as ECommand: 1 is never written and is restored by clear()
			// on read.
			this.type = 1;

			this.extTypeName = "";

			this.content = "";

			this.createTime = 0;

			this.category = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Field numbers and wire types match ECommand one for one. Only field 2's Java name
			// and the accepted type range differ.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!noticeId.equals("")) {
				output.writeString(2, noticeId);
			}

			if (!business.equals("")) {
				output.writeString(3, business);
			}

			if (modu != null) {
				output.writeMessage(4, modu);
			}

			if (from != null) {
				output.writeMessage(5, from);
			}

			if (to != null) {
				output.writeMessage(6, to);
			}

			if (gid != 0) {
				output.writeInt64(7, gid);
			}

			// Written only when type differs from 1.
			if (type != 1) {
				output.writeInt32(8, type);
			}

			if (!extTypeName.equals("")) {
				output.writeString(9, extTypeName);
			}

			if (!content.equals("")) {
				output.writeString(10, content);
			}

			if (createTime != 0) {
				output.writeInt64(11, createTime);
			}

			if (category != 0) {
				output.writeInt32(12, category);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo; the type test must stay != 1 here too.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!noticeId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, noticeId);
			}

			if (!business.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(3, business);
			}

			if (modu != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, modu);
			}

			if (from != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, from);
			}

			if (to != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(6, to);
			}

			if (gid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, gid);
			}

			if (type != 1) {
				size += CodedOutputByteBufferNano.computeInt32Size(8, type);
			}

			if (!extTypeName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(9,
						extTypeName);
			}

			if (!content.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(10, content);
			}

			if (createTime != 0) {
				size += CodedOutputByteBufferNano
						.computeInt64Size(11, createTime);
			}

			if (category != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(12, category);
			}
			return size;
		}

		@Override
		public ENotice mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same dispatch as ECommand. Tag 18 fills noticeId.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.noticeId = input.readString();
					break;
				}

				case 26: {
					this.business = input.readString();
					break;
				}

				case 34: {
					if (this.modu == null) {
						this.modu = new EModule();
					}
					input.readMessage(this.modu);
					break;
				}

				case 42: {
					if (this.from == null) {
						this.from = new EUID();
					}
					input.readMessage(this.from);
					break;
				}

				case 50: {
					if (this.to == null) {
						this.to = new EUID();
					}
					input.readMessage(this.to);
					break;
				}

				case 56: {
					this.gid = input.readInt64();
					break;
				}

				// Accepts 1 to 5 only. A 6, valid for ECommand, is dropped here and type stays at
				// its prior value.
				case 64: {
					int value = input.readInt32();
					switch (value) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						this.type = value;
					}
					break;
				}

				case 74: {
					this.extTypeName = input.readString();
					break;
				}

				case 82: {
					this.content = input.readString();
					break;
				}

				case 88: {
					this.createTime = input.readInt64();
					break;
				}

				// category is read without validation.
				case 96: {
					this.category = input.readInt32();
					break;
				}
				}
			}
		}

		public static ENotice[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ENotice[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ENotice[] _emptyArray;

		/**
		 * Builds a new notice; out-of-range types fall back to 1.
		 */
		public static ENotice parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ENotice(), data);
		}

		public static ENotice parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ENotice().mergeFrom(input);
		}

		/**
		 * 通知类型
		 * 
		 * ! h
		 */
		public interface ENoticeType {

			/**
			 * 自定义
			 * 
			 */
			public final static int CUSTOM = 1;

			/**
			 * 上线
			 * 
			 */
			public final static int ONLINE = 2;

			/**
			 * 下线
			 * 
			 */
			public final static int OFFLINE = 3;

			/**
			 * 正在输入
			 * 
			 */
			public final static int TYPING = 4;

			/**
			 * 正在说话
			 * 
			 */
			public final static int SPEAKING = 5;
		}
	}

	/**
	 * 通知应答包
	 * 
	 * ! h
	 */
	public final static class ENoticeResponse extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 通知ID
		 * 
		 * ! h
		 */
		public String noticeId;

		/**
		 * Two strings, both empty by default.
		 */
		public ENoticeResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ENoticeResponse clear() {

			this.mId = "";

			this.noticeId = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// mId is field 1 and noticeId field 2, each skipped when empty.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!noticeId.equals("")) {
				output.writeString(2, noticeId);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// With both strings empty this returns whatever the base class contributes.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!noticeId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, noticeId);
			}
			return size;
		}

		@Override
		public ENoticeResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Only tags 10 and 18 are recognised.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.noticeId = input.readString();
					break;
				}
				}
			}
		}

		public static ENoticeResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ENoticeResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ENoticeResponse[] _emptyArray;

		public static ENoticeResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ENoticeResponse(), data);
		}

		public static ENoticeResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ENoticeResponse().mergeFrom(input);
		}
	}

	/**
	 * 登出包
	 * 
	 * ! h
	 */
	public final static class ELogout extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 会话 ID
		 * 
		 * ! h
		 */
		public String sessionId;

		/**
		 * Both strings start empty.
		 */
		public ELogout() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ELogout clear() {

			this.mId = "";

			this.sessionId = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// mId and sessionId are written in field order, each only when non-empty.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!sessionId.equals("")) {
				output.writeString(2, sessionId);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors the two writeTo tests.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!sessionId.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(2, sessionId);
			}
			return size;
		}

		@Override
		public ELogout mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tag 18 is sessionId here; the same number means code in ELogoutResponse.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.sessionId = input.readString();
					break;
				}
				}
			}
		}

		public static ELogout[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ELogout[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ELogout[] _emptyArray;

		/**
		 * Parses a standalone logout packet.
		 */
		public static ELogout parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ELogout(), data);
		}

		public static ELogout parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ELogout().mergeFrom(input);
		}
	}

	/**
	 * 登出应答包
	 * 
	 * ! h
	 */
	public final static class ELogoutResponse extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 状态代码
		 * 
		 * ! h
		 */
		public String code;

		/**
		 * Both strings start empty.
		 */
		public ELogoutResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ELogoutResponse clear() {

			this.mId = "";

			this.code = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Two optional strings in field order.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!code.equals("")) {
				output.writeString(2, code);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Same sizing rule as ELogout.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!code.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, code);
			}
			return size;
		}

		@Override
		public ELogoutResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tag 18 carries code.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.code = input.readString();
					break;
				}
				}
			}
		}

		public static ELogoutResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ELogoutResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ELogoutResponse[] _emptyArray;

		/**
		 * Parses a standalone logout response.
		 */
		public static ELogoutResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ELogoutResponse(), data);
		}

		public static ELogoutResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ELogoutResponse().mergeFrom(input);
		}
	}

	/**
	 * 错误消息
	 * 
	 * mId 用于关联哪一个包出错<br />
	 * error 的type 记录此错误的种类<br />
	 * business 记录出错类别<br />
	 * modu 记录出错所在模块<br />
	 * 
	 * extTypeName 扩展错误信息<br />
	 * errorInfo 错误包本身的信息
	 * 
	 * ! h
	 */
	public final static class EError extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 业务类型
		 * 
		 * ! h
		 */
		public String business;

		/**
		 * 模块类型 消息 连接
		 * 
		 * ! h
		 */
		public EModule modu;

		/**
		 * 错误类型
		 * 
		 * ! h
		 */
		public int type;

		/**
		 * 扩展类型
		 * 
		 * ! h
		 */
		public String extTypeName;

		/**
		 * 错误自身信息
		 * 
		 * ! h
		 */
		public String errorInfo;

		/**
		 * Starts from clear(), which sets type to 1.
		 */
		public EError() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EError clear() {
			// mId, business, extTypeName and errorInfo reset to empty, and modu to null.
			this.mId = "";

			this.business = "";

			this.modu = null;

			// Default 1, skipped by writeTo and restored on read, as in ECommand.
			this.type = 1;

			this.extTypeName = "";

			this.errorInfo = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// The layout differs from ECommand: modu is field 3 (tag 26) and type is field 4 (tag
			// 32).
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!business.equals("")) {
				output.writeString(2, business);
			}

			if (modu != null) {
				output.writeMessage(3, modu);
			}

			// Skipped when 1. Any other int set directly, even one mergeFrom would reject, is
			// still written.
			if (type != 1) {
				output.writeInt32(4, type);
			}

			if (!extTypeName.equals("")) {
				output.writeString(5, extTypeName);
			}
			
			// errorInfo is field 6, tag 50.
			if (!errorInfo.equals("")) {
				output.writeString(6, errorInfo);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo, including the != 1 test for type.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!business.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(2, business);
			}

			if (modu != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(3, modu);
			}

			if (type != 1) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, type);
			}

			if (!extTypeName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5,
						extTypeName);
			}
			
			if (!errorInfo.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6,
						errorInfo);
			}
			return size;
		}

		@Override
		public EError mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same tag loop; unknown fields are skipped.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.business = input.readString();
					break;
				}

				// An existing module absorbs the new bytes.
				case 26: {
					if (this.modu == null) {
						this.modu = new EModule();
					}
					input.readMessage(this.modu);
					break;
				}

				// Accepts 1 to 5; anything else leaves type unchanged.
				case 32: {
					int value = input.readInt32();
					switch (value) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						this.type = value;
					}
					break;
				}

				case 42: {
					this.extTypeName = input.readString();
					break;
				}
				
				// A repeated errorInfo overwrites the earlier one.
				case 50: {
					this.errorInfo = input.readString();
					break;
				}
				}
			}
		}

		public static EError[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EError[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EError[] _emptyArray;

		/**
		 * Builds a new error and fills it from the array.
		 */
		public static EError parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EError(), data);
		}

		public static EError parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EError().mergeFrom(input);
		}

		/**
		 * 错误类型描述
		 * 
		 * ! h
		 */
		public interface EErrorType {

			/**
			 * 自定义类型
			 * 
			 */
			public final static int CUSTOM = 1;

			/**
			 * 不在群
			 * 
			 */
			public final static int NOTINGROUP = 2;

			/**
			 * 没有该群
			 * 
			 */
			public final static int NOGROUP = 3;

			/**
			 * 冲突
			 * 
			 */
			public final static int CONFLICT = 4;
			
			/**
			 * 未认证
			 * 
			 */
			public final static int NOTAUTH = 5;
		}
	}

	/**
	 * 消息包 包含消息体和消息相关信息
	 * 
	 * ! h
	 */
	public final static class EMessage extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 客户端生成此次通信标示号
		 * 
		 * ! h
		 */
		public String messageId;

		/**
		 * 消息类型信息
		 * 
		 * ! h
		 */
		public EMessageTypeInfo msgTypeInfo;

		/**
		 * 会话类型
		 * 
		 * ! h
		 */
		public int sessionType;

		/**
		 * 来自从谁发出
		 * 
		 * ! h
		 */
		public EUID from;

		/**
		 * 发送到哪里 用户或群的UID
		 * 
		 * ! h
		 */
		public EUID to;

		/**
		 * 群组的全局 ID
		 * 
		 * ! h
		 */
		public long gid;

		/**
		 * 消息创建时间
		 */
		public long createTime;

		/**
		 * 消息提示
		 * 
		 * ! h
		 */
		public EMessageHint msgHint;

		/**
		 * 服务器消息落库时生成的id
		 */
		public long storeId;

		/**
		 * 消息体需要存储的内容
		 * 
		 * ! h
		 */
		public String bodyContent;

		/**
		 * 消息业务类型，用于扩展
		 * 
		 * ! h
		 */
		public String businessType;

		/**
		 * 加密类型
		 * 
		 * ! h
		 */
		public int encType;

		/**
		 * 消息回执
		 * 
		 * ! h
		 */
		public EMessageReceipt msgReceipt;

		/**
		 * 消息请求
		 * 
		 * ! h
		 */
		public EMessageRequest msgRequest;

		/**
		 * 消息分类
		 * 
		 * ! h
		 */
		public int category;

		/**
		 * Starts from clear(). sessionType and encType default to 0, which are values mergeFrom
		 * accepts.
		 */
		public EMessage() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessage clear() {

			// All five nested messages are reset to null and the numeric fields to 0.
			this.mId = "";

			this.messageId = "";

			this.msgTypeInfo = null;

			this.sessionType = 0;

			this.from = null;

			this.to = null;

			this.gid = 0;

			this.createTime = 0;

			this.msgHint = null;

			this.storeId = 0;

			this.bodyContent = "";

			this.businessType = "";

			this.encType = 0;

			this.msgReceipt = null;

			this.msgRequest = null;

			this.category = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Sixteen possible fields go out in ascending order, each skipped at its default.
			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!messageId.equals("")) {
				output.writeString(2, messageId);
			}

			if (msgTypeInfo != null) {
				output.writeMessage(3, msgTypeInfo);
			}

			// A sessionType of 0 is omitted, so 0 and absent cannot be told apart on the wire.
			if (sessionType != 0) {
				output.writeInt32(4, sessionType);
			}

			if (from != null) {
				output.writeMessage(5, from);
			}

			if (to != null) {
				output.writeMessage(6, to);
			}

			if (gid != 0) {
				output.writeInt64(7, gid);
			}

			// createTime is field 8 here (tag 64), unlike ECommand and ENotice, where it is field
			// 11.
			if (createTime != 0) {
				output.writeInt64(8, createTime);
			}

			// msgHint is written when non-null even if empty. The reader then builds an
			// EMessageHint whose pushswitch is true.
			if (msgHint != null) {
				output.writeMessage(9, msgHint);
			}

			// storeId is a signed varint in field 10, skipped when 0.
			if (storeId != 0) {
				output.writeInt64(10, storeId);
			}

			if (!bodyContent.equals("")) {
				output.writeString(11, bodyContent);
			}

			if (!businessType.equals("")) {
				output.writeString(12, businessType);
			}

			// encType is field 13. Any int is written here, though mergeFrom keeps only 0 to 4.
			if (encType != 0) {
				output.writeInt32(13, encType);
			}

			if (msgReceipt != null) {
				output.writeMessage(14, msgReceipt);
			}

			if (msgRequest != null) {
				output.writeMessage(15, msgRequest);
			}

			// Field 16 with wire type 0 gives tag 128, which takes two bytes (0x80 0x01). A
			// category of 5 therefore costs three bytes in total.
			if (category != 0) {
				output.writeInt32(16, category);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo for all sixteen fields. Sizing the nested messages here caches their
			// sizes for writeMessage.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!messageId.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(2, messageId);
			}

			if (msgTypeInfo != null) {
				size += CodedOutputByteBufferNano
						.computeMessageSize(3, msgTypeInfo);
			}

			if (sessionType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4,
						sessionType);
			}

			if (from != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, from);
			}

			if (to != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(6, to);
			}

			if (gid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, gid);
			}

			if (createTime != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(8,
						createTime);
			}

			if (msgHint != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(9, msgHint);
			}

			if (storeId != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(10, storeId);
			}

			if (!bodyContent.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(11,
						bodyContent);
			}

			if (!businessType.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(12,
						businessType);
			}

			if (encType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(13, encType);
			}

			if (msgReceipt != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(14,
						msgReceipt);
			}

			if (msgRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(15,
						msgRequest);
			}

			if (category != 0) {
				size += CodedOutputByteBufferNano
						.computeInt32Size(16, category);
			}
			return size;
		}

		@Override
		public EMessage mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same loop. Tag 128 below is the only two-byte tag in this message.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.messageId = input.readString();
					break;
				}

				case 26: {
					if (this.msgTypeInfo == null) {
						this.msgTypeInfo = new EMessageTypeInfo();
					}
					input.readMessage(this.msgTypeInfo);
					break;
				}

				// sessionType accepts 0 to 3; other values are discarded and the previous value
				// stays.
				case 32: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:

						this.sessionType = value;
					}
					break;
				}

				case 42: {
					if (this.from == null) {
						this.from = new EUID();
					}
					input.readMessage(this.from);
					break;
				}

				case 50: {
					if (this.to == null) {
						this.to = new EUID();
					}
					input.readMessage(this.to);
					break;
				}

				case 56: {
					this.gid = input.readInt64();
					break;
				}

				case 64: {
					this.createTime = input.readInt64();
					break;
				}

				// A new EMessageHint starts with pushswitch true, so a nested hint without field 3
				// reads back as true.
				case 74: {
					if (this.msgHint == null) {
						this.msgHint = new EMessageHint();
					}
					input.readMessage(this.msgHint);
					break;
				}

				case 80: {
					this.storeId = input.readInt64();
					break;
				}

				case 90: {
					this.bodyContent = input.readString();
					break;
				}

				case 98: {
					this.businessType = input.readString();
					break;
				}

				// encType accepts 0 to 4; a 5 is read and dropped.
				case 104: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						this.encType = value;
					}
					break;
				}

				case 114: {
					if (this.msgReceipt == null) {
						this.msgReceipt = new EMessageReceipt();
					}
					input.readMessage(this.msgReceipt);
					break;
				}

				case 122: {
					if (this.msgRequest == null) {
						this.msgRequest = new EMessageRequest();
					}
					input.readMessage(this.msgRequest);
					break;
				}

				// category is stored as received, with no range check.
				case 128: {
					this.category = input.readInt32();
					break;
				}
				}
			}
		}

		/**
		 * Lazy shared empty array, as elsewhere.
		 */
		public static EMessage[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessage[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessage[] _emptyArray;

		/**
		 * Parses a standalone message from bytes.
		 */
		public static EMessage parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessage(), data);
		}

		public static EMessage parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessage().mergeFrom(input);
		}

		/**
		 * 加密类型
		 * 
		 * ! h
		 */
		public interface EEncrypType {

			/**
			 * 不加密
			 * 
			 */
			public final static int NONE = 0;

			/**
			 * AES [ 256 ]
			 * 
			 */
			public final static int AES256 = 1;

			/**
			 * AES [ 128 ]
			 * 
			 */
			public final static int AES128 = 2;

			/**
			 * AES_New [ 256 ]
			 * 
			 */
			public final static int AES256_New = 3;

			/**
			 * RSA
			 * 
			 */
			public final static int RSA = 4;

		}

		/**
		 * 会话类型
		 * 
		 * ! h
		 */
		public interface ESessionType {

			/**
			 * 点对点通信
			 * 
			 */
			public final static int P2P = 0;

			/**
			 * 群组
			 * 
			 */
			public final static int Group = 1;

			/**
			 * 同步
			 * 
			 */
			public final static int SYNC = 2;

			/**
			 * 聊天室
			 * 
			 */
			public final static int Room = 3;

		}
	}

	/**
	 * 消息应答包
	 * 
	 * ! h
	 */
	public final static class EMessageResponse extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 客户端生成此次通信标示号
		 * 
		 * ! h
		 */
		public String messageId;

		/**
		 * 会话类型
		 * 
		 * ! h
		 */
		public int sessionType;

		/**
		 * Two empty strings and sessionType 0.
		 */
		public EMessageResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessageResponse clear() {

			this.mId = "";

			this.messageId = "";

			this.sessionType = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			if (!messageId.equals("")) {
				output.writeString(2, messageId);
			}

			// sessionType is field 3 here (tag 24), while in EMessage it is field 4.
			if (sessionType != 0) {
				output.writeInt32(3, sessionType);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (!messageId.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(2, messageId);
			}

			if (sessionType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						sessionType);
			}
			return size;
		}

		@Override
		public EMessageResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				case 18: {
					this.messageId = input.readString();
					break;
				}

				// The accepted range 0 to 3 matches EMessage's sessionType.
				case 24: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
						this.sessionType = value;
					}
					break;
				}
				}
			}
		}

		public static EMessageResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessageResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessageResponse[] _emptyArray;

		/**
		 * Parses a standalone message response.
		 */
		public static EMessageResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessageResponse(), data);
		}

		public static EMessageResponse parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessageResponse().mergeFrom(input);
		}
	}

	/**
	 * 消息提示
	 * 
	 * ! h
	 */
	public final static class EMessageHint extends MessageNano {

		/**
		 * 被 @ 的用户id 可多个
		 * 
		 * ! h
		 */
		public String at;

		/**
		 * 提示
		 * 
		 * ! h
		 */
		public String hint;

		/**
		 * 推送消息开关 默认打开
		 * 
		 * ! h
		 */
		public boolean pushswitch;

		/**
		 * Starts from clear(), so pushswitch is true.
		 */
		public EMessageHint() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessageHint clear() {

			this.at = "";

			this.hint = "";

			// The default is true, unlike the other booleans in this file.
			this.pushswitch = true;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			if (!at.equals("")) {
				output.writeString(1, at);
			}

			if (!hint.equals("")) {
				output.writeString(2, hint);
			}

			// Written only when false, so a true never travels. writeBool(3, false) costs two
			// bytes: tag 24, then 0x00.
			if (!pushswitch) {
				output.writeBool(3, pushswitch);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			if (!at.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, at);
			}

			if (!hint.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, hint);
			}

			// The inverted test must match writeTo exactly.
			if (!pushswitch) {
				size += CodedOutputByteBufferNano.computeBoolSize(3, pushswitch);
			}
			return size;
		}

		@Override
		public EMessageHint mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tags 10, 18 and 24 map to at, hint and pushswitch.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.at = input.readString();
					break;
				}

				case 18: {
					this.hint = input.readString();
					break;
				}

				// Takes whatever bool arrives. When merging into a hint whose pushswitch is
				// already false, input lacking field 3 leaves it false.
				case 24: {
					this.pushswitch = input.readBool();
					break;
				}
				}
			}
		}

		public static EMessageHint[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessageHint[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessageHint[] _emptyArray;

		/**
		 * Fresh hint, so an absent field 3 yields true.
		 */
		public static EMessageHint parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessageHint(), data);
		}

		public static EMessageHint parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessageHint().mergeFrom(input);
		}
	}

	/**
	 * 消息回执
	 * 
	 * ! h
	 */
	public final static class EMessageReceipt extends MessageNano {

		/**
		 * 客户端生成此次通信标示号 与MessageID一致
		 * 
		 * ! h
		 */
		public String messageId;

		/**
		 * 服务器消息落库时生成的id
		 * 
		 * ! h
		 */
		public long storeId;

		/**
		 * 消息状态 0-正常，1-已发送，2-已读
		 * 
		 * ! h
		 */
		public int messageStatus;

		/**
		 * 发送给多少人,如果是群聊消息
		 * 
		 * ! h
		 */
		public int sendTotal;

		/**
		 * 已读消息人数，如果是聊天消息
		 * 
		 * ! h
		 */
		public int readTotal;

		/**
		 * 应该读的消息的总人数
		 * 
		 * ! h
		 */
		public int total;

		/**
		 * 群ID
		 * 
		 * ! h
		 */
		public long gid;

		/**
		 * All fields start at 0 or empty, so a fresh receipt writes nothing.
		 */
		public EMessageReceipt() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessageReceipt clear() {

			this.messageId = "";

			this.storeId = 0;

			this.messageStatus = 0;

			this.sendTotal = 0;

			this.readTotal = 0;

			this.total = 0;
			// gid is reset with the counters so a reused receipt keeps no old value.
			this.gid = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Seven fields in order; the numbers are skipped when 0.
			if (!messageId.equals("")) {
				output.writeString(1, messageId);
			}

			if (storeId != 0) {
				output.writeInt64(2, storeId);
			}

			// messageStatus is written as set, even outside the 0 to 2 range mergeFrom keeps.
			if (messageStatus != 0) {
				output.writeInt32(3, messageStatus);
			}

			if (sendTotal != 0) {
				output.writeInt32(4, sendTotal);
			}

			if (readTotal != 0) {
				output.writeInt32(5, readTotal);
			}

			if (total != 0) {
				output.writeInt32(6, total);
			}

			if (gid != 0) {
				output.writeInt64(7, gid);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo.
			int size = super.computeSerializedSize();

			if (!messageId.equals("")) {
				size += CodedOutputByteBufferNano
						.computeStringSize(1, messageId);
			}

			if (storeId != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(2, storeId);
			}

			if (messageStatus != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						messageStatus);
			}

			if (sendTotal != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, sendTotal);
			}

			if (readTotal != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, readTotal);
			}

			if (total != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(6, total);
			}

			if (gid != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, gid);
			}
			return size;
		}

		@Override
		public EMessageReceipt mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Same loop; tags 16 to 56 are varints for fields 2 to 7.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.messageId = input.readString();
					break;
				}

				case 16: {
					this.storeId = input.readInt64();
					break;
				}

				// Keeps only 0, 1 or 2; a 3 is dropped and the prior status stays.
				case 24: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
					case 2:
						this.messageStatus = value;
					}
					break;
				}

				// The counters are taken as sent. Nothing here relates readTotal or sendTotal to
				// total.
				case 32: {
					this.sendTotal = input.readInt32();
					break;
				}

				case 40: {
					this.readTotal = input.readInt32();
					break;
				}

				case 48: {
					this.total = input.readInt32();
					break;
				}

				// gid is a signed 64-bit read, matching writeInt64.
				case 56: {
					this.gid = input.readInt64();
					break;
				}
				}
			}
		}

		public static EMessageReceipt[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessageReceipt[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessageReceipt[] _emptyArray;

		/**
		 * Parses a standalone receipt.
		 */
		public static EMessageReceipt parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessageReceipt(), data);
		}

		public static EMessageReceipt parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessageReceipt().mergeFrom(input);
		}

		/**
		 * 消息状态
		 * 
		 * ! h
		 */
		public interface EMessageStatus {

			/**
			 * 正常
			 * 
			 */
			public final static int NORMAL = 0;

			/**
			 * 已发送
			 * 
			 */
			public final static int SENDED = 1;

			/**
			 * 已读
			 * 
			 */
			public final static int READED = 2;
		}
	}

	/**
	 * 消息请求
	 * 
	 * ! h
	 */
	public final static class EMessageRequest extends MessageNano {

		/**
		 * 消息请求类型 默认0
		 * 
		 * ! h
		 */
		public int requestType;

		/**
		 * The single int starts at 0.
		 */
		public EMessageRequest() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessageRequest clear() {

			this.requestType = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Skipped at 0; when non-zero, tag 8 plus the varint.
			if (requestType != 0) {
				output.writeInt32(1, requestType);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Returns 0 plus the base class's size when requestType is 0.
			int size = super.computeSerializedSize();

			if (requestType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						requestType);
			}
			return size;
		}

		@Override
		public EMessageRequest mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// Any int is accepted here; there is no enum check, unlike most int fields in this
				// file.
				case 8: {
					this.requestType = input.readInt32();
					break;
				}
				}
			}
		}

		public static EMessageRequest[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessageRequest[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessageRequest[] _emptyArray;

		/**
		 * Parses a standalone request.
		 */
		public static EMessageRequest parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessageRequest(), data);
		}

		public static EMessageRequest parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessageRequest().mergeFrom(input);
		}
	}

	/**
	 * 消息类型信息
	 * 
	 * ! h
	 */
	public final static class EMessageTypeInfo extends MessageNano {

		/**
		 * 消息类型
		 * 
		 * ! h
		 */
		public int messageType;

		/**
		 * 消息类型名
		 * 
		 * ! h
		 */
		public String typeName;

		/**
		 * 隐私类型
		 * 
		 * ! h
		 */
		public int privacyType;

		/**
		 * Starts with messageType 0, an empty typeName and privacyType 0.
		 */
		public EMessageTypeInfo() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EMessageTypeInfo clear() {
			// These are the values writeTo skips.
			this.messageType = 0;

			this.typeName = "";

			this.privacyType = 0;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// messageType is field 1 and privacyType field 3, both skipped at 0.
			if (messageType != 0) {
				output.writeInt32(1, messageType);
			}

			if (!typeName.equals("")) {
				output.writeString(2, typeName);
			}

			if (privacyType != 0) {
				output.writeInt32(3, privacyType);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			int size = super.computeSerializedSize();

			// Mirrors writeTo.
			if (messageType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						messageType);
			}

			if (!typeName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, typeName);
			}

			if (privacyType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						privacyType);
			}
			return size;
		}

		@Override
		public EMessageTypeInfo mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tag 8 is messageType and tag 24 is privacyType.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// Accepts 0 to 14, matching the EMessageType constants. A 15 is discarded and
				// messageType keeps its prior value.
				case 8: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13: 
					case 14: 
						this.messageType = value;
					}
					break;
				}

				case 18: {
					this.typeName = input.readString();
					break;
				}

				// Accepts only 0 or 1.
				case 24: {
					int value = input.readInt32();
					switch (value) {
					case 0:
					case 1:
						this.privacyType = value;
					}
					break;
				}
				}
			}
		}

		public static EMessageTypeInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EMessageTypeInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EMessageTypeInfo[] _emptyArray;

		/**
		 * Parses standalone type info.
		 */
		public static EMessageTypeInfo parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EMessageTypeInfo(), data);
		}

		public static EMessageTypeInfo parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EMessageTypeInfo().mergeFrom(input);
		}

		/**
		 * 消息类型
		 * 
		 * ! h
		 */
		public interface EMessageType {

			/**
			 * 未知
			 * 
			 */
			public final static int UNKNOWN = 0;

			/**
			 * 自定义类型
			 * 
			 */
			public final static int CUSTOM = 1;

			/**
			 * 文字消息
			 * 
			 */
			public final static int TXT = 2;

			/**
			 * 音视频消息
			 * 
			 */
			public final static int VIDEO = 3;

			/**
			 * 语音消息
			 * 
			 */
			public final static int AUDIO = 4;

			/**
			 * 图片消息
			 * 
			 */
			public final static int IMAGE = 5;

			/**
			 * 文件消息
			 * 
			 */
			public final static int FILE = 6;

			/**
			 * 名片
			 * 
			 */
			public final static int VCARD = 7;

			/**
			 * 多样式综合消息
			 * 
			 */
			public final static int MIX = 8;

			/**
			 * 实时 会话 邀请类消息
			 * 
			 */
			public final static int WEBCAM = 9;

			/**
			 * 动态表情
			 * 
			 */
			public final static int GIF = 10;

			/**
			 * 回执消息
			 * 
			 */
			public final static int RECEIPT = 11;

			/**
			 * 报警
			 * 
			 */
			public final static int ALERT = 12;

			/**
			 * 小视频消息类型
			 * 
			 */
			public final static int SIGHT = 13;

			/**
			 * 红包消息类型
			 * 
			 */
			public final static int REDBAG = 14;

		}

		/**
		 * 消息隐私类型
		 * 
		 * ! h
		 */
		public interface EMessagePrivacyType {

			/**
			 * 公开
			 * 
			 */
			public final static int PUBLIC = 0;

			/**
			 * 隐蔽
			 * 
			 */
			public final static int PRIVATE = 1;

		}
	}

	/**
	 * 模块枚举
	 * 
	 */
	public final static class EModule extends MessageNano {

		/**
		 * 模块类型 1:消息 2:连接
		 * 
		 * ! h
		 */
		public int mtype;

		/**
		 * Starts from clear(), so mtype is 1.
		 */
		public EModule() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EModule clear() {
			// With a default of 1, an EModule with mtype 1 serializes to zero bytes. Nested in
			// ECommand it still costs two bytes: tag 34 and length 0.
			this.mtype = 1;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Written only when mtype is not 1.
			if (mtype != 1) {
				output.writeInt32(1, mtype);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors the != 1 test.
			int size = super.computeSerializedSize();

			if (mtype != 1) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, mtype);
			}
			return size;
		}

		@Override
		public EModule mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				// Accepts 1 or 2; anything else leaves mtype as it was.
				case 8: {
					int value = input.readInt32();
					switch (value) {
					case 1:
					case 2:
						this.mtype = value;
					}
					break;
				}
				}
			}
		}

		public static EModule[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EModule[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EModule[] _emptyArray;

		/**
		 * Parses a standalone module.
		 */
		public static EModule parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EModule(), data);
		}

		public static EModule parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EModule().mergeFrom(input);
		}

		/**
		 * The constants equal the two values mergeFrom accepts.
		 */
		public interface EModuleType {
			/**
			 * 消息模块
			 * 
			 */
			public final static int MESSAGE = 1;

			/**
			 * 连接模块
			 * 
			 */
			public final static int CONNECTION = 2;
		}
	}

	/**
	 * EUser ID
	 * 
	 * ! h
	 */
	public final static class EUID extends MessageNano {

		/**
		 * 用户名
		 * 
		 * ! h
		 */
		public String user;

		/**
		 * 域名
		 * 
		 * ! h
		 */
		public String domain;

		/**
		 * 资源
		 * 
		 * ! h
		 */
		public String resource;

		/**
		 * Three empty strings, so a fresh EUID writes nothing.
		 */
		public EUID() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public EUID clear() {

			this.user = "";

			this.domain = "";

			this.resource = "";

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// Fields 1 to 3 in order, each skipped when empty. For example, user "u" and domain
			// "d" cost 3 bytes each, 6 in total.
			if (!user.equals("")) {
				output.writeString(1, user);
			}

			if (!domain.equals("")) {
				output.writeString(2, domain);
			}

			if (!resource.equals("")) {
				output.writeString(3, resource);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo. A wrong size here corrupts the length prefix of the enclosing from
			// or to field.
			int size = super.computeSerializedSize();

			if (!user.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, user);
			}

			if (!domain.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, domain);
			}

			if (!resource.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, resource);
			}
			return size;
		}

		@Override
		public EUID mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			// Tags 10, 18 and 26 map to user, domain and resource.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.user = input.readString();
					break;
				}

				case 18: {
					this.domain = input.readString();
					break;
				}

				case 26: {
					this.resource = input.readString();
					break;
				}
				}
			}
		}

		public static EUID[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new EUID[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static EUID[] _emptyArray;

		/**
		 * Parses a standalone EUID.
		 */
		public static EUID parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new EUID(), data);
		}

		public static EUID parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new EUID().mergeFrom(input);
		}
	}

	/**
	 * 协商应答包
	 * 
	 * ! h
	 */
	public final static class ENegotiationResponse extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 是否需要 TLS
		 * 
		 * ! h
		 */
		public boolean needTLS;

		/**
		 * mId starts empty and needTLS false.
		 */
		public ENegotiationResponse() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ENegotiationResponse clear() {

			this.mId = "";

			// false is the default and is not written.
			this.needTLS = false;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			// Written only when true, the opposite of EMessageHint's pushswitch. A true costs two
			// bytes: tag 16, then 0x01.
			if (needTLS) {
				output.writeBool(2, needTLS);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (needTLS) {
				size += CodedOutputByteBufferNano.computeBoolSize(2, needTLS);
			}
			return size;
		}

		@Override
		public ENegotiationResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				// Takes the bool as sent. A false received on the wire leaves needTLS false.
				case 16: {
					this.needTLS = input.readBool();
					break;
				}
				}
			}
		}

		public static ENegotiationResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ENegotiationResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ENegotiationResponse[] _emptyArray;

		/**
		 * Parses a standalone negotiation response.
		 */
		public static ENegotiationResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ENegotiationResponse(), data);
		}

		public static ENegotiationResponse parseFrom(
				CodedInputByteBufferNano input) throws IOException {
			return new ENegotiationResponse().mergeFrom(input);
		}
	}

	/**
	 * 协商包
	 * 
	 * ! h
	 */
	public final static class ENegotiation extends MessageNano {

		/**
		 * 随机ID要求使用 UUID
		 * 
		 * ! h
		 */
		public String mId;

		/**
		 * 是否支持 TLS
		 * 
		 * ! h
		 */
		public boolean supportTLS;

		/**
		 * mId starts empty and supportTLS false.
		 */
		public ENegotiation() {
			clear();
		}

		/**
		 * Clears all fields and caches sizes.
		 */
		public ENegotiation clear() {

			this.mId = "";

			// Default false, skipped by writeTo.
			this.supportTLS = false;

			cachedSize = -1;

			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			if (!mId.equals("")) {
				output.writeString(1, mId);
			}

			// Written only when true, at field 2 (tag 16), the same layout as
			// ENegotiationResponse.
			if (supportTLS) {
				output.writeBool(2, supportTLS);
			}

			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {

			// Mirrors writeTo.
			int size = super.computeSerializedSize();

			if (!mId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, mId);
			}

			if (supportTLS) {
				size += CodedOutputByteBufferNano.computeBoolSize(2, supportTLS);
			}
			return size;
		}

		@Override
		public ENegotiation mergeFrom(CodedInputByteBufferNano input)
				throws IOException {

			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}

				case 10: {
					this.mId = input.readString();
					break;
				}

				// Reads field 2 as a bool.
				case 16: {
					this.supportTLS = input.readBool();
					break;
				}
				}
			}
		}

		public static ENegotiation[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new ENegotiation[0];
					}
				}
			}
			return _emptyArray;
		}

		private volatile static ENegotiation[] _emptyArray;

		/**
		 * Parses a standalone negotiation packet.
		 */
		public static ENegotiation parseFrom(byte[] data)
				throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ENegotiation(), data);
		}

		public static ENegotiation parseFrom(CodedInputByteBufferNano input)
				throws IOException {
			return new ENegotiation().mergeFrom(input);
		}
	}
}
