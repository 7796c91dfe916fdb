CREATE TABLE IF NOT EXISTS users (
    login_id     VARCHAR(64) PRIMARY KEY,
    login_name   VARCHAR(128),
    role_id      VARCHAR(16),
    pwd          VARCHAR(64) NOT NULL,
    failed_count INT DEFAULT 0 NOT NULL,
    pwd_date     DATE DEFAULT CURRENT_DATE NOT NULL
);
CREATE TABLE IF NOT EXISTS pwd_history (
    login_id VARCHAR(64) NOT NULL,
    pwd      VARCHAR(64) NOT NULL
);
