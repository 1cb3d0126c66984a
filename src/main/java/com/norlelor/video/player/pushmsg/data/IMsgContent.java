/*
 * Holds one push message as public mutable fields that MsgCenter stores, reads and updates, and
 * that can be serialized as a whole. createTime and valid_till are milliseconds on the server
 * clock, and a zero in either tells MsgCenter.insertIMsg to fill it in. isNeedShow starts true;
 * once it is stored as false, deleteOldIMsg purges the message.
 */
package com.norlelor.video.player.pushmsg.data;

import java.io.Serializable;

public class IMsgContent implements Serializable
    {
        /**
         * The explicit UID keeps serialized copies readable across builds, as long as the fields
         * stay compatible.
         */
        private static final long serialVersionUID = 1L;
        public int appid;
        public long msgID;
        /**
         * The key that updateIsNeedShowFlag matches on, separate from the numeric msgID.
         */
        public String id; //消息内容唯一id
        public String message; //消息标题
        public String jump; //跳转的地址
        public String jumpUrl; // 跳转至H5的url
        public String buttonText;//跳转按钮文字
        public String verCon; //跳转的版本
        public String loc;
        public String imageUrl; //消息提示框中图片
        public String title;//消息标题
        public String content;//消息内容
        public String tvid;
        public String albumId;
        /**
         * Compared against the MessageConstants.JumpType values.
         */
        public int jumpType;      // 跳转类型
        public boolean isInstant; // 是否立即生效
        public long createTime; // 创建时间
        public long valid_till; // 生效截止时间
        public boolean isHighPriority; // 是否高优先级
        /**
         * The values are defined in MessageConstants.StyleType.
         */
        public int style;//样式类型 0是字显示  1图标显示
        /**
         * The values are defined in MessageConstants.ImageStyle.
         */
        public int imageStyle;//图片样式 0是横向 1是竖版
        public boolean isNeedShow = true;	// 是否需要提示
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            // Used in MsgCenter's before-sort and after-sort logs, so every field appears in those
            // lines.
            builder.append("IMsgContent[");
            builder.append(", appid:").append(appid);
            builder.append(", msgID:").append(msgID);
            builder.append(" message:").append(message);
            builder.append(", jump:").append(jump);
            builder.append(", jumpType:").append(jumpType);
            builder.append(", buttonText:").append(buttonText);
            builder.append(", verCon:").append(verCon);
            builder.append(", loc:").append(loc);
            builder.append(", style:").append(style);
            builder.append(", imageUrl:").append(imageUrl);
            builder.append(", imageStyle:").append(imageStyle);
            builder.append(", isHighPriority:").append(isHighPriority);
            builder.append(", isInstant:").append(isInstant);
            builder.append(", createTime:").append(createTime);
            builder.append(", albumId:").append(albumId);
            builder.append(", tvid:").append(tvid);
            builder.append(", jumpUrl:").append(jumpUrl);
            builder.append(", valid_till:").append(valid_till);
            builder.append(", title:").append(title);
            builder.append(", content:").append(content);
            builder.append(", id:").append(id);
            builder.append(", isNeedShow:").append(isNeedShow);
            builder.append("]");
            return builder.toString();
        }
    }
