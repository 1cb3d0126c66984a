/*
 * Encodes and decodes a push protocol's messages in protocol buffer wire format with the nano
 * runtime, each message a static class nested in one interface. PushOneMessage is the envelope: a
 * version plus at most one payload out of nine message types, tracked by elementCase_, so a
 * receiver parses the envelope and then branches on getElementCase(). Every class follows one
 * cycle: the constructor calls clear() to set defaults, computeSerializedSize and writeTo emit
 * only non-default fields in ascending field number, and mergeFrom reads tags in a loop until the
 * input ends. Size and write logic must stay in step, since an embedded payload's length prefix
 * comes from the computed size.
 */
package com.dorrolia.impushservice.proto.nano;

/**
 * The interface declares no methods or constants of its own; it only groups the nested message
 * classes, so code refers to them as PushPacket.PushOneMessage and so on.
 */
@SuppressWarnings("all")
public interface PushPacket {
    /**
     *   业务层协议，使用Protobuf定义
     */
    public static  final class PushOneMessage extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Envelope message. Each constant is the field number of one payload variant and equals
         * what getElementCase() returns when that variant is set. The tag read in mergeFrom is the
         * field number times eight plus wire type 2 (length-delimited), so PUSHPING_FIELD_NUMBER 6
         * appears on the wire as tag 50 and DUALPUSHMESSAGE_FIELD_NUMBER 10 as tag 82.
         */
        public static final int DUALCONFIRMREQ_FIELD_NUMBER = 8;
        public static final int DUALCONFIRMRESP_FIELD_NUMBER = 9;
        public static final int DUALPUSHMESSAGE_FIELD_NUMBER = 10;
        public static final int PUSHACK_FIELD_NUMBER = 5;
        public static final int PUSHCONNECTRESP_FIELD_NUMBER = 3;
        public static final int PUSHCONNECT_FIELD_NUMBER = 2;
        public static final int PUSHMESSAGE_FIELD_NUMBER = 4;
        public static final int PUSHPING_FIELD_NUMBER = 6;
        public static final int PUSHPONG_FIELD_NUMBER = 7;

        /**
         * Cached zero-length array of this type. It is volatile so that a thread which sees it
         * non-null also sees the finished array, which the double-checked initialization below
         * relies on.
         */
        private static volatile PushOneMessage[] _emptyArray;
        public static PushOneMessage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is one object from the nano runtime, shared by all message classes. The
                // second null check inside it means two threads racing on the first call still
                // allocate only one array, so every later caller gets that same instance.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushOneMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 该消息的协议版本
        public int version;
        /**
         * Records which payload variant element_ holds: 0 when none is set, otherwise the field
         * number, 2 to 10, of that variant. Every getter casts element_ to the type matching this
         * number, so the two fields must only change together, as the setters, clearElement and
         * mergeFrom do.
         */
        private int elementCase_ = 0;
        /**
         * Single slot shared by all nine payload variants, so setting one variant discards the
         * previous one. It is null whenever elementCase_ is 0.
         */
        private java.lang.Object element_;
        /**
         * Returns the field number of the variant in use, or 0 when the envelope carries no
         * payload; compare it against the *_FIELD_NUMBER constants, for example 6 for a ping. This
         * is the direct way to dispatch, since each getX() returns null for every variant but the
         * current one.
         */
        public int getElementCase() {
            return this.elementCase_;
        }
        /**
         * Drops the payload and returns to case 0, leaving version untouched; afterwards writeTo
         * emits no payload field and every hasX() returns false.
         */
        public PushOneMessage clearElement() {
            this.elementCase_ = 0;
            this.element_ = null;
            return this;
        }

        /**
         * optional PushConnect pushConnect = 2;
         */
        public boolean hasPushConnect() {
            // True only while the connect variant is the one set; setting any other variant or
            // calling clearElement() makes it false.
            return elementCase_ == 2;
        }
        /**
         * optional PushConnect pushConnect = 2;
         */
        public PushConnect getPushConnect() {
            // Returns null rather than throwing when another variant, or none, is set, so callers
            // must check hasPushConnect() or getElementCase() first or handle null.
            if (elementCase_ == 2) {
                // The cast holds because only setPushConnect and the tag 18 branch of mergeFrom
                // put case 2 in place, each with a PushConnect in element_.
                return (PushConnect) element_;
            }
            return null;
        }
        /**
         * optional PushConnect pushConnect = 2;
         */
        public PushOneMessage setPushConnect(PushConnect value) {
            // Null is refused before any state changes, so a failed call leaves the previous
            // variant in place.
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores the caller's object itself, not a copy, so later edits to it show up in the
            // next serialization, and a later mergeFrom that meets tag 18 merges into this same
            // object.
            elementCase_ = 2;
            element_ = value;
            return this;
        }

        /**
         * optional PushConnectResp pushConnectResp = 3;
         */
        public boolean hasPushConnectResp() {
            // Same rules as the connect accessors, keyed on case 3 and wire tag 26 (3 times 8 plus
            // 2).
            return elementCase_ == 3;
        }
        /**
         * optional PushConnectResp pushConnectResp = 3;
         */
        public PushConnectResp getPushConnectResp() {
            if (elementCase_ == 3) {
                return (PushConnectResp) element_;
            }
            return null;
        }
        /**
         * optional PushConnectResp pushConnectResp = 3;
         */
        public PushOneMessage setPushConnectResp(PushConnectResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Choosing this variant discards any other payload, for example a PushConnect set
            // earlier.
            elementCase_ = 3;
            element_ = value;
            return this;
        }

        /**
         * optional PushMessage pushMessage = 4;
         */
        public boolean hasPushMessage() {
            // Case 4 holds a single push on wire tag 34. Its field layout is identical to
            // DualPushMessage, which uses case 10, so only the case number tells the two apart.
            return elementCase_ == 4;
        }
        /**
         * optional PushMessage pushMessage = 4;
         */
        public PushMessage getPushMessage() {
            if (elementCase_ == 4) {
                return (PushMessage) element_;
            }
            return null;
        }
        /**
         * optional PushMessage pushMessage = 4;
         */
        public PushOneMessage setPushMessage(PushMessage value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 4;
            element_ = value;
            return this;
        }

        /**
         * optional PushACK pushACK = 5;
         */
        public boolean hasPushACK() {
            // Case 5 holds an acknowledgement, on wire tag 42.
            return elementCase_ == 5;
        }
        /**
         * optional PushACK pushACK = 5;
         */
        public PushACK getPushACK() {
            if (elementCase_ == 5) {
                return (PushACK) element_;
            }
            return null;
        }
        /**
         * optional PushACK pushACK = 5;
         */
        public PushOneMessage setPushACK(PushACK value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 5;
            element_ = value;
            return this;
        }

        /**
         * optional PushPing pushPing = 6;
         */
        public boolean hasPushPing() {
            // Case 6 holds a ping and case 7 a pong. The two message types share one layout, so
            // inside the envelope the case number is what tells a request from its reply.
            return elementCase_ == 6;
        }
        /**
         * optional PushPing pushPing = 6;
         */
        public PushPing getPushPing() {
            if (elementCase_ == 6) {
                return (PushPing) element_;
            }
            return null;
        }
        /**
         * optional PushPing pushPing = 6;
         */
        public PushOneMessage setPushPing(PushPing value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 6;
            element_ = value;
            return this;
        }

        /**
         * optional PushPong pushPong = 7;
         */
        public boolean hasPushPong() {
            // Pong variant: case 7, wire tag 58.
            return elementCase_ == 7;
        }
        /**
         * optional PushPong pushPong = 7;
         */
        public PushPong getPushPong() {
            if (elementCase_ == 7) {
                return (PushPong) element_;
            }
            return null;
        }
        /**
         * optional PushPong pushPong = 7;
         */
        public PushOneMessage setPushPong(PushPong value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 7;
            element_ = value;
            return this;
        }

        /**
         * optional PushDualConfirmReq dualConfirmReq = 8;
         */
        public boolean hasDualConfirmReq() {
            // Case 8 holds a dual-confirm request and case 9 its response, on wire tags 66 and 74.
            return elementCase_ == 8;
        }
        /**
         * optional PushDualConfirmReq dualConfirmReq = 8;
         */
        public PushDualConfirmReq getDualConfirmReq() {
            if (elementCase_ == 8) {
                return (PushDualConfirmReq) element_;
            }
            return null;
        }
        /**
         * optional PushDualConfirmReq dualConfirmReq = 8;
         */
        public PushOneMessage setDualConfirmReq(PushDualConfirmReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 8;
            element_ = value;
            return this;
        }

        /**
         * optional PushDualConfirmResp dualConfirmResp = 9;
         */
        public boolean hasDualConfirmResp() {
            // Response variant, case 9; the same null-on-mismatch rule as every other getter
            // applies.
            return elementCase_ == 9;
        }
        /**
         * optional PushDualConfirmResp dualConfirmResp = 9;
         */
        public PushDualConfirmResp getDualConfirmResp() {
            if (elementCase_ == 9) {
                return (PushDualConfirmResp) element_;
            }
            return null;
        }
        /**
         * optional PushDualConfirmResp dualConfirmResp = 9;
         */
        public PushOneMessage setDualConfirmResp(PushDualConfirmResp value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 9;
            element_ = value;
            return this;
        }

        /**
         * optional DualPushMessage dualPushMessage = 10;
         */
        public boolean hasDualPushMessage() {
            // Case 10 is the highest field number here; its tag 82 still fits in one varint byte,
            // as every tag below 128 does.
            return elementCase_ == 10;
        }
        /**
         * optional DualPushMessage dualPushMessage = 10;
         */
        public DualPushMessage getDualPushMessage() {
            if (elementCase_ == 10) {
                return (DualPushMessage) element_;
            }
            return null;
        }
        /**
         * optional DualPushMessage dualPushMessage = 10;
         */
        public PushOneMessage setDualPushMessage(DualPushMessage value) {
            // As with every setter here, null throws NullPointerException and leaves the envelope
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase_ = 10;
            element_ = value;
            return this;
        }

        /**
         * Calling clear() here gives every field its default, so a fresh envelope has version 0,
         * case 0 and no payload, and writes none of its own fields.
         */
        public PushOneMessage() {
            super();
            clear();
        }

        /**
         * Resets the object for reuse and returns it for chaining; version goes to 0 and
         * clearElement() empties the payload slot.
         */
        public PushOneMessage clear() {
            version = 0;
            clearElement();
            // -1 marks the size cached by the nano base class as not yet computed, so the next
            // size query calls computeSerializedSize() again instead of reusing a value from the
            // old contents.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number: version first, then the single payload as a
         * length-delimited embedded message. A version of 0 is skipped, so a receiver cannot tell
         * version 0 from a missing version.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.version != 0) {
                output.writeInt32(1, this.version);
            }
            // At most one of these nine branches matches, because elementCase_ holds a single
            // value. A set payload is written even when all its own fields are defaults, as its
            // tag plus a zero length byte, so hasX() stays true after a round trip.
            if (elementCase_ == 2) {
                output.writeMessage(2, (PushConnect) element_);
            }
            if (elementCase_ == 3) {
                output.writeMessage(3, (PushConnectResp) element_);
            }
            if (elementCase_ == 4) {
                output.writeMessage(4, (PushMessage) element_);
            }
            if (elementCase_ == 5) {
                output.writeMessage(5, (PushACK) element_);
            }
            if (elementCase_ == 6) {
                output.writeMessage(6, (PushPing) element_);
            }
            if (elementCase_ == 7) {
                output.writeMessage(7, (PushPong) element_);
            }
            if (elementCase_ == 8) {
                output.writeMessage(8, (PushDualConfirmReq) element_);
            }
            if (elementCase_ == 9) {
                output.writeMessage(9, (PushDualConfirmResp) element_);
            }
            if (elementCase_ == 10) {
                output.writeMessage(10, (DualPushMessage) element_);
            }
            // The base class is called last, after every field of this message has been written.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo branch for branch, since the result becomes this message's length
         * prefix when it is embedded. Example: version 1 and a PushPing with mid "abc" give 2
         * bytes for version (tag 8, value 1) plus 7 for the ping (tag 50, length byte 5, then the
         * ping's own 5 bytes), 9 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.version);
            }
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // size.
            if (elementCase_ == 2) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, (PushConnect) element_);
            }
            if (elementCase_ == 3) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, (PushConnectResp) element_);
            }
            if (elementCase_ == 4) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(4, (PushMessage) element_);
            }
            if (elementCase_ == 5) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, (PushACK) element_);
            }
            if (elementCase_ == 6) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(6, (PushPing) element_);
            }
            if (elementCase_ == 7) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(7, (PushPong) element_);
            }
            if (elementCase_ == 8) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(8, (PushDualConfirmReq) element_);
            }
            if (elementCase_ == 9) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(9, (PushDualConfirmResp) element_);
            }
            if (elementCase_ == 10) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(10, (DualPushMessage) element_);
            }
            return size;
        }

        /**
         * Reads tag after tag until the input runs out, filling fields as they appear; fields may
         * arrive in any order, and a scalar field seen twice keeps the last value. Called on an
         * object that already holds data, it merges rather than replaces: fields absent from the
         * input keep their current values.
         */
        @Override
        public PushOneMessage mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Each tag packs field number and wire type as number times eight plus type, so 8
                // is field 1 as a varint and 18 is field 2 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, or at the end of an embedded
                    // message's length limit, which is how a nested mergeFrom knows to stop.
                    case 0:
                        return this;
                    default: {
                        // Any tag not listed is skipped through the runtime and its content is not
                        // kept, so re-serializing drops it. Parsing stops early only when the
                        // runtime reports the tag cannot be skipped, as with an end-group tag.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 as a varint; a negative version takes ten bytes on the wire but
                    // reads back unchanged.
                    case 8: {
                        this.version = input.readInt32();
                        break;
                    }
                    // If a connect payload is already present, the new bytes merge into it,
                    // following protobuf's rule that repeated occurrences of a message field
                    // combine; any other variant is replaced by a fresh PushConnect. Example:
                    // field 2 then field 3 leaves case 3; field 2 twice leaves one PushConnect
                    // holding fields from both.
                    case 18: {
                        if (elementCase_ != 2) {
                            element_ = new PushConnect();
                        }
                        input.readMessage((PushConnect) element_);
                        // The case is recorded after the read, so the envelope ends up naming the
                        // last payload variant seen in the input.
                        elementCase_ = 2;
                        break;
                    }
                    case 26: {
                        if (elementCase_ != 3) {
                            element_ = new PushConnectResp();
                        }
                        input.readMessage((PushConnectResp) element_);
                        elementCase_ = 3;
                        break;
                    }
                    case 34: {
                        if (elementCase_ != 4) {
                            element_ = new PushMessage();
                        }
                        input.readMessage((PushMessage) element_);
                        elementCase_ = 4;
                        break;
                    }
                    case 42: {
                        if (elementCase_ != 5) {
                            element_ = new PushACK();
                        }
                        input.readMessage((PushACK) element_);
                        elementCase_ = 5;
                        break;
                    }
                    case 50: {
                        if (elementCase_ != 6) {
                            element_ = new PushPing();
                        }
                        input.readMessage((PushPing) element_);
                        elementCase_ = 6;
                        break;
                    }
                    case 58: {
                        if (elementCase_ != 7) {
                            element_ = new PushPong();
                        }
                        input.readMessage((PushPong) element_);
                        elementCase_ = 7;
                        break;
                    }
                    case 66: {
                        if (elementCase_ != 8) {
                            element_ = new PushDualConfirmReq();
                        }
                        input.readMessage((PushDualConfirmReq) element_);
                        elementCase_ = 8;
                        break;
                    }
                    case 74: {
                        if (elementCase_ != 9) {
                            element_ = new PushDualConfirmResp();
                        }
                        input.readMessage((PushDualConfirmResp) element_);
                        elementCase_ = 9;
                        break;
                    }
                    // Tag 82 is field 10 length-delimited, handled with the same merge-or-replace
                    // pattern as the other eight payload branches.
                    case 82: {
                        if (elementCase_ != 10) {
                            element_ = new DualPushMessage();
                        }
                        input.readMessage((DualPushMessage) element_);
                        elementCase_ = 10;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new envelope; malformed or truncated data raises
         * InvalidProtocolBufferNanoException instead of yielding a partial message.
         */
        public static PushOneMessage parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushOneMessage(), data);
        }

        /**
         * Reads from an open stream until its end or current limit, since protobuf messages carry
         * no end marker of their own; several messages placed back to back would merge into one
         * object unless each is framed by a length the caller enforces.
         */
        public static PushOneMessage parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushOneMessage().mergeFrom(input);
        }
    }

    /**
     *   双重验证的响应
     */
    public static  final class PushDualConfirmResp extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Fields 1 to 3 use the same numbers and types as PushDualConfirmReq, so a request's bytes
         * parse into this class with valid false, and this class's bytes parse as a request with
         * field 4 skipped.
         */
        private static volatile PushDualConfirmResp[] _emptyArray;
        public static PushDualConfirmResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushDualConfirmResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 对应请求的appId
        public long appId;
        // 对应请求的业务方生成的id
        public String bizContentId;
        // 对应请求的deviceid
        public String deviceId;
        // 结果表示，请求中的bizContentId是否有效的,true表示有效，false表示无效
        public boolean valid;

        /**
         * The constructor runs clear(), so both strings start as empty strings rather than null.
         */
        public PushDualConfirmResp() {
            super();
            clear();
        }

        /**
         * Restores all four defaults and invalidates the cached size, so one reply object can be
         * refilled for another request.
         */
        public PushDualConfirmResp clear() {
            appId = 0L;
            bizContentId = "";
            deviceId = "";
            valid = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Each field is written only when it differs from its default, so appId 0, empty strings
         * and valid false cost nothing and read back as those same defaults. String fields must
         * stay non-null, since the checks below call equals on them.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.appId != 0L) {
                output.writeInt64(1, this.appId);
            }
            if (!this.bizContentId.equals("")) {
                output.writeString(2, this.bizContentId);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(3, this.deviceId);
            }
            // A false result is never put on the wire; the receiver sees valid false simply
            // because field 4 is absent.
            if (this.valid != false) {
                output.writeBool(4, this.valid);
            }
            super.writeTo(output);
        }

        /**
         * Example: appId 5, bizContentId "ab", an empty deviceId and valid true give 2 bytes (tag
         * 8, value 5) plus 4 (tag 18, length 2, two bytes) plus 0 plus 2 (tag 32, value 1), 8 in
         * total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appId);
            }
            if (!this.bizContentId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.bizContentId);
            }
            if (!this.deviceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.deviceId);
            }
            if (this.valid != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(4, this.valid);
            }
            return size;
        }

        @Override
        public PushDualConfirmResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 length-delimited,
                    // and 32 is field 4 as a varint.
                    case 8: {
                        this.appId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // readString decodes UTF-8, the same encoding that writeString and
                        // computeStringSize count in bytes.
                        this.bizContentId = input.readString();
                        break;
                    }
                    case 26: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 32: {
                        this.valid = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded reply, with the same handling of bad input as the envelope's
         * byte-array parser.
         */
        public static PushDualConfirmResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushDualConfirmResp(), data);
        }

        public static PushDualConfirmResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushDualConfirmResp().mergeFrom(input);
        }
    }

    /**
     *   双重验证的请求
     */
    public static  final class PushDualConfirmReq extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Request carrying an app id, a business content id and a device id; PushDualConfirmResp
         * uses the same numbers and types for these three fields.
         */
        private static volatile PushDualConfirmReq[] _emptyArray;
        public static PushDualConfirmReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushDualConfirmReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 请求的appId
        public long appId;
        // 业务方生成的id
        public String bizContentId;
        // 要验证的deviceid
        public String deviceId;

        /**
         * Runs clear() so both strings begin empty and appId begins at 0.
         */
        public PushDualConfirmReq() {
            super();
            clear();
        }

        /**
         * Resets all three fields to their defaults and invalidates the cached size, so one object
         * can be reused across parses.
         */
        public PushDualConfirmReq clear() {
            appId = 0L;
            bizContentId = "";
            deviceId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Written in field order 1, 2, 3; an appId of 0 is omitted, and a negative appId costs ten
         * bytes as a signed varint.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.appId != 0L) {
                output.writeInt64(1, this.appId);
            }
            if (!this.bizContentId.equals("")) {
                output.writeString(2, this.bizContentId);
            }
            if (!this.deviceId.equals("")) {
                output.writeString(3, this.deviceId);
            }
            super.writeTo(output);
        }

        /**
         * Example: appId 300, bizContentId "x" and deviceId "dev" give 3 bytes (tag plus a
         * two-byte varint for 300), 3 (tag, length 1, one byte) and 5 (tag, length 3, three
         * bytes), 11 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.appId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.appId);
            }
            if (!this.bizContentId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.bizContentId);
            }
            if (!this.deviceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.deviceId);
            }
            return size;
        }

        /**
         * Same loop as the other classes: a duplicate field keeps its last value, and any other
         * tag, including field 4 of a reply, is skipped.
         */
        @Override
        public PushDualConfirmReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.appId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.bizContentId = input.readString();
                        break;
                    }
                    case 26: {
                        this.deviceId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded request into a new object; bad input throws rather than
         * returning partial data.
         */
        public static PushDualConfirmReq parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushDualConfirmReq(), data);
        }

        public static PushDualConfirmReq parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushDualConfirmReq().mergeFrom(input);
        }
    }

    /**
     *   心跳响应
     */
    public static  final class PushPong extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Heartbeat reply carrying a single message id. Its layout, field 1 as a string, is the
         * same as PushPing, so one type's bytes parse as the other; inside the envelope only case
         * 6 versus 7 separates them.
         */
        private static volatile PushPong[] _emptyArray;
        public static PushPong[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushPong[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 消息ID
        public String mid;

        /**
         * Runs clear() so mid starts as an empty string, which the write path treats as absent.
         */
        public PushPong() {
            super();
            clear();
        }

        public PushPong clear() {
            mid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * An empty mid is not written, so a pong without an id contributes no fields of its own,
         * and costs two bytes (tag and zero length) when wrapped in the envelope.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.mid.equals("")) {
                output.writeString(1, this.mid);
            }
            super.writeTo(output);
        }

        /**
         * Example: mid "abc" gives 1 tag byte, 1 length byte and 3 content bytes, 5 in total; a
         * mid longer than 127 UTF-8 bytes needs a two-byte length.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.mid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.mid);
            }
            return size;
        }

        @Override
        public PushPong mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited.
                    case 10: {
                        this.mid = input.readString();
                        break;
                    }
                }
            }
        }

        public static PushPong parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushPong(), data);
        }

        public static PushPong parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushPong().mergeFrom(input);
        }
    }

    /**
     *   心跳请求
     */
    public static  final class PushPing extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Heartbeat request with one message id; layout and behaviour match PushPong field for
         * field.
         */
        private static volatile PushPing[] _emptyArray;
        public static PushPing[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushPing[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 消息ID
        public String mid;

        public PushPing() {
            super();
            clear();
        }

        /**
         * clear() leaves mid as an empty string, which writeTo treats as absent.
         */
        public PushPing clear() {
            mid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.mid.equals("")) {
                output.writeString(1, this.mid);
            }
            super.writeTo(output);
        }

        /**
         * Same arithmetic as PushPong: a mid of two ASCII characters costs 4 bytes, one of two CJK
         * characters costs 8, since each such character takes three UTF-8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.mid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.mid);
            }
            return size;
        }

        @Override
        public PushPing mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1, length-delimited; a second occurrence in the same input overwrites
                    // the first.
                    case 10: {
                        this.mid = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded ping into a new object.
         */
        public static PushPing parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushPing(), data);
        }

        public static PushPing parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushPing().mergeFrom(input);
        }
    }

    /**
     *   ACK消息
     */
    public static  final class PushACK extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Acknowledgement for a push, carrying a token, the push id, a user id and a device id as
         * fields 1 to 4.
         */
        private static volatile PushACK[] _emptyArray;
        public static PushACK[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushACK[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string written only when non-empty.
         */
        public String iPushToken;
        // push消息id
        public long pushid;
        // 用户id
        public String uid;
        // 设备id
        public String deviceid;

        public PushACK() {
            super();
            clear();
        }

        /**
         * Defaults are empty strings and pushid 0; an acknowledgement with every field at its
         * default writes none of its own fields.
         */
        public PushACK clear() {
            iPushToken = "";
            pushid = 0L;
            uid = "";
            deviceid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Field order on the wire is token, pushid, uid, deviceid; each is omitted at its default,
         * so a pushid of 0 cannot be told apart from an ACK without one.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.iPushToken.equals("")) {
                output.writeString(1, this.iPushToken);
            }
            // pushid uses a signed varint: small positive ids cost 1 or 2 bytes after the tag,
            // while any negative id costs 10.
            if (this.pushid != 0L) {
                output.writeInt64(2, this.pushid);
            }
            if (!this.uid.equals("")) {
                output.writeString(3, this.uid);
            }
            if (!this.deviceid.equals("")) {
                output.writeString(4, this.deviceid);
            }
            super.writeTo(output);
        }

        /**
         * Example: pushid -1 with all strings empty gives 1 tag byte plus 10 varint bytes, 11 in
         * total; pushid 100 gives 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iPushToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.iPushToken);
            }
            if (this.pushid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.pushid);
            }
            if (!this.uid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.uid);
            }
            if (!this.deviceid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.deviceid);
            }
            return size;
        }

        @Override
        public PushACK mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 10, 26 and 34 are fields 1, 3 and 4 length-delimited; 16 is field 2 as
                    // a varint.
                    case 10: {
                        this.iPushToken = input.readString();
                        break;
                    }
                    case 16: {
                        this.pushid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.uid = input.readString();
                        break;
                    }
                    case 34: {
                        this.deviceid = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded acknowledgement into a new object.
         */
        public static PushACK parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushACK(), data);
        }

        public static PushACK parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushACK().mergeFrom(input);
        }
    }

    /**
     *   dual push消息
     */
    public static  final class DualPushMessage extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Dual push message with nine fields numbered and typed exactly as in PushMessage, so
         * bytes of either parse into the other unchanged; only the envelope case, 10 here against
         * 4, says which one was sent.
         */
        private static volatile DualPushMessage[] _emptyArray;
        public static DualPushMessage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DualPushMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        // push消息id
        public long pushid;
        // 消息的质量要求
        public int qos;
        // 业务id
        public int appid;
        // 时间戳
        public long ts;
        // 消息的实际载体
        public String payload;
        // 消息在业务方的唯一标识id
        public String bizContentId;
        // 创建时间，单位为秒
        public int createTimestampInSeconds;
        // 是否为瞬时消息
        public boolean isInstant;
        // 消息优先级是否高, true为高
        public boolean isHighPriority;

        /**
         * Runs clear() so all nine fields start at the defaults that writeTo skips.
         */
        public DualPushMessage() {
            super();
            clear();
        }

        /**
         * Sets every field to its default so a reused object carries nothing from its previous
         * contents; strings become empty, not null.
         */
        public DualPushMessage clear() {
            pushid = 0L;
            qos = 0;
            appid = 0;
            ts = 0L;
            payload = "";
            bizContentId = "";
            createTimestampInSeconds = 0;
            isInstant = false;
            isHighPriority = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Integer fields use three encodings: pushid, qos and appid as signed varints, ts and
         * createTimestampInSeconds as unsigned varints, and the two flags as one-byte booleans.
         * Every field at its default is skipped.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.pushid != 0L) {
                output.writeInt64(1, this.pushid);
            }
            // A negative qos or appid costs ten bytes after the tag, because int32 values are
            // sign-extended to 64 bits before varint encoding.
            if (this.qos != 0) {
                output.writeInt32(2, this.qos);
            }
            if (this.appid != 0) {
                output.writeInt32(3, this.appid);
            }
            // ts goes out as an unsigned 64-bit varint, so a negative long is sent as its
            // two's-complement bit pattern in ten bytes and comes back as the same negative long.
            if (this.ts != 0L) {
                output.writeUInt64(4, this.ts);
            }
            if (!this.payload.equals("")) {
                output.writeString(5, this.payload);
            }
            if (!this.bizContentId.equals("")) {
                output.writeString(6, this.bizContentId);
            }
            // Written as unsigned 32 bits: a negative int here is sent as five bytes, and a
            // sender's value above 2147483647 reads back here as a negative int.
            if (this.createTimestampInSeconds != 0) {
                output.writeUInt32(7, this.createTimestampInSeconds);
            }
            if (this.isInstant != false) {
                output.writeBool(8, this.isInstant);
            }
            if (this.isHighPriority != false) {
                output.writeBool(9, this.isHighPriority);
            }
            super.writeTo(output);
        }

        /**
         * Example: pushid 7, qos 1, payload "hi" and isHighPriority true give 2 + 2 + 4 + 2 = 10
         * bytes; the other five fields, at their defaults, add nothing.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pushid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.pushid);
            }
            if (this.qos != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.qos);
            }
            if (this.appid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.appid);
            }
            if (this.ts != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(4, this.ts);
            }
            if (!this.payload.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.payload);
            }
            if (!this.bizContentId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.bizContentId);
            }
            if (this.createTimestampInSeconds != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(7, this.createTimestampInSeconds);
            }
            if (this.isInstant != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(8, this.isInstant);
            }
            if (this.isHighPriority != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(9, this.isHighPriority);
            }
            return size;
        }

        @Override
        public DualPushMessage mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 8, 16 and 24 are fields 1 to 3 as varints and 32 is field 4; 42 and 50
                    // are the two strings; 56, 64 and 72 are fields 7 to 9 as varints.
                    case 8: {
                        this.pushid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.qos = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.appid = input.readInt32();
                        break;
                    }
                    // readUInt64 returns the raw 64 bits, so the value written by writeUInt64
                    // comes back unchanged even when negative.
                    case 32: {
                        this.ts = input.readUInt64();
                        break;
                    }
                    case 42: {
                        this.payload = input.readString();
                        break;
                    }
                    case 50: {
                        this.bizContentId = input.readString();
                        break;
                    }
                    case 56: {
                        this.createTimestampInSeconds = input.readUInt32();
                        break;
                    }
                    // A boolean is read as a varint where any non-zero value counts as true.
                    case 64: {
                        this.isInstant = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isHighPriority = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded dual push into a new object.
         */
        public static DualPushMessage parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new DualPushMessage(), data);
        }

        public static DualPushMessage parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new DualPushMessage().mergeFrom(input);
        }
    }

    /**
     *   push消息
     */
    public static  final class PushMessage extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Push message whose nine fields match DualPushMessage exactly; a change to one class's
         * fields or encodings has to be made to the other as well for the two to stay
         * interchangeable on the wire.
         */
        private static volatile PushMessage[] _emptyArray;
        public static PushMessage[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        // push消息id
        public long pushid;
        // 消息的质量要求
        public int qos;
        // 业务id
        public int appid;
        // 时间戳
        public long ts;
        // 消息的实际载体
        public String payload;
        // 消息在业务方的唯一标识id
        public String bizContentId;
        // 创建时间，单位为秒
        public int createTimestampInSeconds;
        // 是否为瞬时消息
        public boolean isInstant;
        // 消息优先级是否高, true为高
        public boolean isHighPriority;

        /**
         * Runs clear() so strings start empty and numbers and flags at zero or false.
         */
        public PushMessage() {
            super();
            clear();
        }

        /**
         * The nine defaults set here are exactly the values writeTo skips, so a freshly cleared
         * message writes none of its own fields.
         */
        public PushMessage clear() {
            pushid = 0L;
            qos = 0;
            appid = 0;
            ts = 0L;
            payload = "";
            bizContentId = "";
            createTimestampInSeconds = 0;
            isInstant = false;
            isHighPriority = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are emitted in ascending field number; readers accept any order, but this fixed
         * order makes equal contents encode to equal bytes.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.pushid != 0L) {
                output.writeInt64(1, this.pushid);
            }
            if (this.qos != 0) {
                output.writeInt32(2, this.qos);
            }
            if (this.appid != 0) {
                output.writeInt32(3, this.appid);
            }
            if (this.ts != 0L) {
                output.writeUInt64(4, this.ts);
            }
            // payload is written as UTF-8, so its cost depends on the characters: one byte per
            // ASCII character and three per CJK character, plus the tag and a length varint.
            if (!this.payload.equals("")) {
                output.writeString(5, this.payload);
            }
            if (!this.bizContentId.equals("")) {
                output.writeString(6, this.bizContentId);
            }
            if (this.createTimestampInSeconds != 0) {
                output.writeUInt32(7, this.createTimestampInSeconds);
            }
            // isInstant and isHighPriority are written only when true, each costing two bytes: the
            // tag, then a single byte of 1.
            if (this.isInstant != false) {
                output.writeBool(8, this.isInstant);
            }
            if (this.isHighPriority != false) {
                output.writeBool(9, this.isHighPriority);
            }
            super.writeTo(output);
        }

        /**
         * Example: ts 1000 alone costs 3 bytes (tag 32, then 1000 as a two-byte varint); adding
         * createTimestampInSeconds 300 adds 3 more (tag 56 plus two bytes), 6 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pushid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.pushid);
            }
            if (this.qos != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.qos);
            }
            if (this.appid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.appid);
            }
            if (this.ts != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(4, this.ts);
            }
            if (!this.payload.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.payload);
            }
            if (!this.bizContentId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.bizContentId);
            }
            if (this.createTimestampInSeconds != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(7, this.createTimestampInSeconds);
            }
            if (this.isInstant != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(8, this.isInstant);
            }
            if (this.isHighPriority != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(9, this.isHighPriority);
            }
            return size;
        }

        /**
         * As in every mergeFrom here, scalar fields overwrite and missing fields keep their
         * values, so clear() must be called first when reusing an object for a new message.
         */
        @Override
        public PushMessage mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.pushid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.qos = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.appid = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.ts = input.readUInt64();
                        break;
                    }
                    // Tag 42 is field 5 length-delimited; readString decodes the UTF-8 bytes back
                    // into the payload string.
                    case 42: {
                        this.payload = input.readString();
                        break;
                    }
                    case 50: {
                        this.bizContentId = input.readString();
                        break;
                    }
                    case 56: {
                        this.createTimestampInSeconds = input.readUInt32();
                        break;
                    }
                    case 64: {
                        this.isInstant = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isHighPriority = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded push into a new object.
         */
        public static PushMessage parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushMessage(), data);
        }

        public static PushMessage parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushMessage().mergeFrom(input);
        }
    }

    /**
     *   连接的回应
     */
    public static  final class PushConnectResp extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Reply to a connection request, with a token, a result code and a message, all three
         * strings as fields 1 to 3.
         */
        private static volatile PushConnectResp[] _emptyArray;
        public static PushConnectResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushConnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, sent only when non-empty.
         */
        public String iPushToken;
        // 结果码
        public String code;
        // 结果信息
        public String msg;

        public PushConnectResp() {
            super();
            clear();
        }

        /**
         * Resets all three strings to empty and invalidates the cached size.
         */
        public PushConnectResp clear() {
            iPushToken = "";
            code = "";
            msg = "";
            cachedSize = -1;
            return this;
        }

        /**
         * All three fields are strings, each skipped when empty; code is text rather than a
         * number, so a code of "0" is written (3 bytes) while an empty code is not.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.iPushToken.equals("")) {
                output.writeString(1, this.iPushToken);
            }
            if (!this.code.equals("")) {
                output.writeString(2, this.code);
            }
            if (!this.msg.equals("")) {
                output.writeString(3, this.msg);
            }
            super.writeTo(output);
        }

        /**
         * Example: iPushToken "t", code "200" and an empty msg give 3 bytes plus 5, 8 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iPushToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.iPushToken);
            }
            if (!this.code.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.code);
            }
            if (!this.msg.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.msg);
            }
            return size;
        }

        @Override
        public PushConnectResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited.
                    case 10: {
                        this.iPushToken = input.readString();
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
                }
            }
        }

        /**
         * Parses a complete encoded connection reply into a new object.
         */
        public static PushConnectResp parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushConnectResp(), data);
        }

        public static PushConnectResp parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushConnectResp().mergeFrom(input);
        }
    }

    /**
     *   连接包
     */
    public static  final class PushConnect extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Connection request carrying device, app and user identity plus client details and a dual
         * flag, as fields 1 to 10; every tag is one byte, since every field number here is below
         * 16.
         */
        private static volatile PushConnect[] _emptyArray;
        public static PushConnect[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushConnect[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string skipped when empty.
         */
        public String iPushToken;
        // 设备id
        public String deviceid;
        // 业务id
        public int appid;
        // app版本号
        public String appVersion;
        // 平台
        public int platform;
        // 网络类型
        public int network;
        // app渠道
        public String channel;
        // 用户id
        public String uid;
        // 扩展字段
        public String extra;
        // 双重验证表示
        public boolean dual;

        /**
         * Runs clear() so every string begins empty rather than null.
         */
        public PushConnect() {
            super();
            clear();
        }

        /**
         * Every string starts empty and every number at 0; platform and network are carried as
         * plain int32 values with no range applied here.
         */
        public PushConnect clear() {
            iPushToken = "";
            deviceid = "";
            appid = 0;
            appVersion = "";
            platform = 0;
            network = 0;
            channel = "";
            uid = "";
            extra = "";
            dual = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Strings 1, 2, 4, 7, 8 and 9 are written when non-empty, ints 3, 5 and 6 when non-zero,
         * and dual only when true.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.iPushToken.equals("")) {
                output.writeString(1, this.iPushToken);
            }
            if (!this.deviceid.equals("")) {
                output.writeString(2, this.deviceid);
            }
            if (this.appid != 0) {
                output.writeInt32(3, this.appid);
            }
            if (!this.appVersion.equals("")) {
                output.writeString(4, this.appVersion);
            }
            // A platform or network of 0 is not written and reads back as 0, so 0 stands for both
            // a real value and an absent one.
            if (this.platform != 0) {
                output.writeInt32(5, this.platform);
            }
            if (this.network != 0) {
                output.writeInt32(6, this.network);
            }
            if (!this.channel.equals("")) {
                output.writeString(7, this.channel);
            }
            if (!this.uid.equals("")) {
                output.writeString(8, this.uid);
            }
            if (!this.extra.equals("")) {
                output.writeString(9, this.extra);
            }
            // Field 10's tag is 80, still a single byte.
            if (this.dual != false) {
                output.writeBool(10, this.dual);
            }
            super.writeTo(output);
        }

        /**
         * Example: deviceid "d1", appid 3, platform 2 and dual true give 4 + 2 + 2 + 2 = 10 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.iPushToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.iPushToken);
            }
            if (!this.deviceid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.deviceid);
            }
            if (this.appid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.appid);
            }
            if (!this.appVersion.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.appVersion);
            }
            if (this.platform != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, this.platform);
            }
            if (this.network != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(6, this.network);
            }
            if (!this.channel.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.channel);
            }
            if (!this.uid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.uid);
            }
            if (!this.extra.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(9, this.extra);
            }
            if (this.dual != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(10, this.dual);
            }
            return size;
        }

        /**
         * Accepts the ten fields in any order; an unknown tag is skipped, and a second copy of any
         * field replaces the first.
         */
        @Override
        public PushConnect mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.iPushToken = input.readString();
                        break;
                    }
                    case 18: {
                        this.deviceid = input.readString();
                        break;
                    }
                    case 24: {
                        this.appid = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.appVersion = input.readString();
                        break;
                    }
                    case 40: {
                        this.platform = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.network = input.readInt32();
                        break;
                    }
                    case 58: {
                        this.channel = input.readString();
                        break;
                    }
                    case 66: {
                        this.uid = input.readString();
                        break;
                    }
                    case 74: {
                        this.extra = input.readString();
                        break;
                    }
                    // Tag 80 is field 10 as a varint.
                    case 80: {
                        this.dual = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete encoded connection request into a new object; malformed input throws
         * rather than returning partial data.
         */
        public static PushConnect parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new PushConnect(), data);
        }

        public static PushConnect parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PushConnect().mergeFrom(input);
        }
    }

}
