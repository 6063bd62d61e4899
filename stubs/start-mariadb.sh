#!/usr/bin/env bash
# Stand-in for a SingleStore server: MariaDB from Debian's packages (it speaks the same MySQL
# protocol) on 127.0.0.1, with a fresh data folder, a test database and a test user.
# Does nothing when it already runs. Settings: STANDIN_DIR, DB_PORT, DB_NAME, DB_USER, DB_PASSWORD.
set -euo pipefail
DIR="${STANDIN_DIR:-/tmp/singlestore-standin}"
PORT="${DB_PORT:-3306}"
DB="${DB_NAME:-singlestore_test}"
USER_NAME="${DB_USER:-tester}"
PASSWORD="${DB_PASSWORD:-tester_pw}"

if mariadb-admin --socket="$DIR/sock" -uroot ping >/dev/null 2>&1; then
    echo "stand-in already running on 127.0.0.1:$PORT"
    exit 0
fi
rm -rf "$DIR"
mkdir -p "$DIR"
mariadb-install-db --user=root --datadir="$DIR/data" --auth-root-authentication-method=normal >"$DIR/install.log" 2>&1
mariadbd --user=root --datadir="$DIR/data" --socket="$DIR/sock" --port="$PORT" \
    --bind-address=127.0.0.1 >"$DIR/server.log" 2>&1 &
for _ in $(seq 1 60); do
    mariadb-admin --socket="$DIR/sock" -uroot ping >/dev/null 2>&1 && break
    sleep 1
done
mariadb --socket="$DIR/sock" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB\`;
CREATE USER IF NOT EXISTS '$USER_NAME'@'127.0.0.1' IDENTIFIED BY '$PASSWORD';
CREATE USER IF NOT EXISTS '$USER_NAME'@'localhost' IDENTIFIED BY '$PASSWORD';
GRANT ALL ON \`$DB\`.* TO '$USER_NAME'@'127.0.0.1';
GRANT ALL ON \`$DB\`.* TO '$USER_NAME'@'localhost';
SQL
echo "stand-in started on 127.0.0.1:$PORT (database $DB, user $USER_NAME)"
