/*
 * Holds registered nodes ordered by descending priority, with arrival order kept within equal
 * priorities. Only the head group, the nodes sharing the first node's priority, can be shown:
 * checkCanExecute and getNextPriorityPop look no further than it. The list is a
 * CopyOnWriteArrayList, so iterators are snapshots, and the timer thread and main thread can read
 * it without a concurrent-modification failure.
 */
package com.norlelor.video.lib.share.prioritypop;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PriorityPopsQueue {
    private static final String TAG = "PriorityPopManager/PriorityPopsQueue";
    private final List<PriorityPopNode> mPopNodeQueue = new CopyOnWriteArrayList<>();

    PriorityPopsQueue() {
    }

    /**
     * Example: queue [H, H, L] and a new M node: the tail L differs, so the scan stops at index 2
     * where L < M, giving [H, H, M, L]. A node equal in priority to the tail is appended directly,
     * which keeps the order because equal nodes already sit at the end.
     */
    void addPriorityPopNode(PriorityPopNode priorityPopNode) {
        if (this.mPopNodeQueue.size() == 0) {
            this.mPopNodeQueue.add(priorityPopNode);
        } else {
            int size = this.mPopNodeQueue.size();
            if (this.mPopNodeQueue.get(size - 1).priority == priorityPopNode.priority) {
                this.mPopNodeQueue.add(priorityPopNode);
            } else {
                // Insert after all nodes of equal or higher priority
                int index = 0;
                while (index < size && this.mPopNodeQueue.get(index).priority >= priorityPopNode.priority) {
                    index++;
                }
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "insert node: " + priorityPopNode + " at " + index);
                }
                this.mPopNodeQueue.add(index, priorityPopNode);
            }
        }
        if (LogUtils.mIsDebug) {
            for (PriorityPopNode node : this.mPopNodeQueue) {
                LogUtils.d(TAG, node);
            }
        }
    }

    /**
     * Removes the first occurrence by equals, which for nodes is identity; a node not in the list
     * leaves it unchanged.
     */
    void removePriorityPopNode(PriorityPopNode priorityPopNode) {
        this.mPopNodeQueue.remove(priorityPopNode);
    }

    /**
     * True only when priority equals the head's and no node of the head group is SHOWING; an empty
     * queue gives false. Example: [H READY, H SHOWING, L READY] gives false for H (second node
     * showing) and for L (not the head priority).
     */
    boolean checkCanExecute(int priority) {
        boolean canExecute = false;
        if (this.mPopNodeQueue.size() > 0) {
            int headPriority = this.mPopNodeQueue.get(0).priority;
            LogUtils.d(TAG, "checkCanExecute headPriority: " + headPriority);
            if (headPriority == priority) {
                int showingCount = 0;
                Iterator<PriorityPopNode> it = this.mPopNodeQueue.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PriorityPopNode popNode = it.next();
                    if (popNode.priority != priority) {
                        break;
                    } else if (popNode.getStatus() == PriorityPopConstants.STATUS_SHOWING) {
                        LogUtils.d(TAG, "showingNode: " + popNode);
                        showingCount++;
                        break;
                    }
                }
                canExecute = showingCount == 0;
            }
        }
        LogUtils.d(TAG, "checkCanExecute of priority " + priority + " result is " + canExecute);
        return canExecute;
    }

    /**
     * Returns the first READY node in the head group; null when the queue is empty or the head
     * group has none READY, even if a lower group has a READY node.
     */
    PriorityPopNode getNextPriorityPop() {
        if (this.mPopNodeQueue.size() <= 0) {
            return null;
        }
        int headNodePriority = this.mPopNodeQueue.get(0).priority;
        Iterator<PriorityPopNode> it = this.mPopNodeQueue.iterator();
        while (it.hasNext()) {
            PriorityPopNode node = it.next();
            if (node.priority != headNodePriority) {
                return null;
            }
            if (node.getStatus() == PriorityPopConstants.STATUS_READY) {
                return node;
            }
        }
        return null;
    }

    Iterator<PriorityPopNode> iterate() {
        return this.mPopNodeQueue.iterator();
    }

    /**
     * tag must be non-null since tag.equals is called on it; the public callers filter empty tags.
     * When two nodes share a tag, the one nearer the head is returned.
     */
    PriorityPopNode getPopNodeByTag(String tag) {
        for (PriorityPopNode priorityPopNode : this.mPopNodeQueue) {
            if (tag.equals(priorityPopNode.tag)) {
                return priorityPopNode;
            }
        }
        return null;
    }

    void clear() {
        this.mPopNodeQueue.clear();
    }
}
