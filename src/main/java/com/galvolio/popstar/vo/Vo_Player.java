/*
 * Plain mutable bean with no checks and no derived values: callers set every field. The tests
 * reach it through GameUtil.getInstance().getVo_Player().
 */
package com.galvolio.popstar.vo;

/**
 * The player's state in one game: scores, level and target, and how the level was entered.
 */
public class Vo_Player {

    private int bestScore;

    /**
     * Running total over all levels; levelScore is part of it.
     */
    private int currentScore;

    private int level;

    /**
     * The part of currentScore earned in the level being played, which a retry takes back. As the
     * tests show, a total of 4000 with 300 from this level, plus a 500 bonus, retries to 3700.
     */
    private int levelScore;

    private int targetScore;

    /**
     * newGame, nextLevel and retryLevel are separate flags, so nothing here stops more than one of
     * them being true at once.
     */
    private boolean newGame;

    private boolean nextLevel;

    private boolean retryLevel;

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public boolean isNewGame() {
        return newGame;
    }

    public void setNewGame(boolean newGame) {
        this.newGame = newGame;
    }

    public boolean isNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(boolean nextLevel) {
        this.nextLevel = nextLevel;
    }

    public boolean isRetryLevel() {
        return retryLevel;
    }

    public void setRetryLevel(boolean retryLevel) {
        this.retryLevel = retryLevel;
    }
}
